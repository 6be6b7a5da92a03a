/*
 * Immutable album record holding an id, title, artist name and song count. All four are set once
 * in the constructor and read through getters, with no checks, so nulls and negative counts pass
 * through unchanged.
 */
package unnamed;

/**
 * An album of the local library.
 */
public class SongInfo {

    private final long id;
    private final String title;
    private final String artistName;
    private final int songCount;

    public SongInfo(long id, String title, String artistName, int songCount) {
        this.id = id;
        this.title = title;
        this.artistName = artistName;
        this.songCount = songCount;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artistName;
    }

    public int getSongCount() {
        return songCount;
    }
}
