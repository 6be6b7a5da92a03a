/*
 * Immutable holder of an id, a name and a song count, set in the constructor and read through
 * getters.
 */
package unnamed;

/**
 * A genre of the local library.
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

    public String getName() {
        return name;
    }

    public int getSongCount() {
        return songCount;
    }

    public long getId() {
        return id;
    }
}
