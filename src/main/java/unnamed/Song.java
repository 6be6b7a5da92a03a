/*
 * Immutable record of a local track's MediaStore ids, tags, duration, track number and file path,
 * with the folder name and folder path worked out from that path through java.io.File. The
 * constructor turns a null path into an empty string, so the folder methods never see null.
 */
package unnamed;

import java.io.File;

/**
 * A local track, with the name and path of the folder holding its file.
 */
public class Song {

    private final long id;
    private final long albumId;
    private final long artistId;
    private final String title;
    private final String artistName;
    private final String albumName;
    private final int duration;
    private final int trackNumber;
    private final String path;

    public Song(long id, long albumId, long artistId, String title, String artistName, String albumName,
                int duration, int trackNumber) {
        // Passes an empty path, so getFolderPath and getFolderName both return an empty string for
        // songs built this way.
        this(id, albumId, artistId, title, artistName, albumName, duration, trackNumber, "");
    }

    public Song(long id, long albumId, long artistId, String title, String artistName, String albumName,
                int duration, int trackNumber, String path) {
        this.id = id;
        this.albumId = albumId;
        this.artistId = artistId;
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
        this.duration = duration;
        this.trackNumber = trackNumber;
        this.path = path == null ? "" : path;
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

    public long getAlbumId() {
        return albumId;
    }

    public long getArtistId() {
        return artistId;
    }

    public String getFolderName() {
        return new File(getFolderPath()).getName();
    }

    public String getFolderPath() {
        // getParent returns null when the path has no directory part: "/music/a.mp3" gives
        // "/music" and the name "music", while "a.mp3" or "" gives null, which is mapped to "".
        String folder = new File(path).getParent();
        return folder == null ? "" : folder;
    }
}
