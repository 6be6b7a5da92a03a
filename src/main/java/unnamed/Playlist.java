package unnamed;

/**
 * A stored playlist, or one of the auto playlists (negative ids of MusicUtils.SpecialPlaylist).
 */
public class Playlist {

    private final long id;
    private final String name;

    public Playlist(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
