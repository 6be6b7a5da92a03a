package unnamed;

/**
 * An artist of the local library: getIndex() is the number of albums, getPosition() the number of
 * tracks and getQueueId() the artist id.
 */
public class QueueItem {

    private final long id;
    private final String name;
    private final int albumCount;
    private final int songCount;

    public QueueItem(long id, String name, int albumCount, int songCount) {
        this.id = id;
        this.name = name;
        this.albumCount = albumCount;
        this.songCount = songCount;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return albumCount;
    }

    public int getPosition() {
        return songCount;
    }

    public long getQueueId() {
        return id;
    }
}
