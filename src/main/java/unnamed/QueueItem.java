/*
 * Immutable record of an id, a name, an album count and a song count, fixed in the constructor and
 * read only through getters.
 */
package unnamed;

/**
 * An artist of the local library.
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

    public int getAlbumCount() {
        return albumCount;
    }

    public int getSongCount() {
        return songCount;
    }

    public long getId() {
        return id;
    }
}
