package unnamed;

/**
 * The recently added songs: the same list as AutoPlaylistLoader.getSongs.
 */
public class RecentSongsLoader extends AutoPlaylistLoader {
}
