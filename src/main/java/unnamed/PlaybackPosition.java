package unnamed;

/**
 * A genre of the local library: getPath() is its name, getIndex() its number of tracks and
 * getPosition() its id.
 */
public class PlaybackPosition {

    private final long id;
    private final String name;
    private final int songCount;

    public PlaybackPosition(long id, String name, int songCount) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
    }

    public String getPath() {
        return name;
    }

    public int getIndex() {
        return songCount;
    }

    public long getPosition() {
        return id;
    }
}
