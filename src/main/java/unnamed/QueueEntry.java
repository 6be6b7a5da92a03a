package unnamed;

/**
 * The image data (a TrackInfo) saved for the queue entry with the given sequence (track id).
 */
public class QueueEntry {

    private long sequence;
    private TrackInfo track = new TrackInfo();

    public QueueEntry() {
    }

    public QueueEntry(long sequence, TrackInfo track) {
        this.sequence = sequence;
        this.track = track;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public TrackInfo getTrack() {
        return track;
    }
}
