/*
 * Static accessors over the default SPUtils preference store that hold the player's toggles, sort
 * orders, recent-list state, theme, launch count and alarm values. Each getter returns its
 * fallback when the key has never been written. A getter and setter that share a key see the same
 * value, with no caching in between.
 */
package unnamed;

import android.provider.MediaStore;

import com.blankj.utilcode.util.SPUtils;

public final class AppSettings2 {

    /**
     * Album views start as a grid until the user turns the toggle off.
     */
    public static boolean isAlbumGrid() {
        return SPUtils.getInstance().getBoolean("toggle_album_grid", true);
    }

    public static void setAlbumGrid(boolean grid) {
        SPUtils.getInstance().put("toggle_album_grid", grid);
    }

    public static void setHeadphonePauseEnabled(boolean enabled) {
        SPUtils.getInstance().put("toggle_headphone_pause", enabled);
    }

    /**
     * Pausing on headphone events is enabled by default.
     */
    public static boolean isHeadphonePauseEnabled() {
        return SPUtils.getInstance().getBoolean("toggle_headphone_pause", true);
    }

    /**
     * Each sort-order getter returns a MediaStore column name, or a comma-separated list of them,
     * that can be passed as a query's sort order; the default sorts by the key column.
     */
    public static final String getArtistSortOrder() {
         return SPUtils.getInstance().getString("artist_sort_order", MediaStore.Audio.Artists.ARTIST_KEY);
    }

    public static final String getArtistSongSortOrder() {
        return SPUtils.getInstance().getString("artist_song_sort_order", MediaStore.Audio.Media.TITLE_KEY);
    }

    public static final String getAlbumSortOrder() {
         return SPUtils.getInstance().getString("album_sort_order", MediaStore.Audio.Albums.ALBUM_KEY);
    }

    /**
     * The default orders songs by track number, then by title key. The result is the string
     * "track, title_key" built from the MediaStore constants.
     */
    public static final String getAlbumSongSortOrder() {
        String tmpAlbumSortOrder = MediaStore.Audio.Media.TRACK + ", "
                + MediaStore.Audio.Media.TITLE_KEY;
        return SPUtils.getInstance().getString("album_song_sort_order", tmpAlbumSortOrder);
    }

    public static String getSongSortOrder() {
        return SPUtils.getInstance().getString("song_sort_order", MediaStore.Audio.Media.TITLE_KEY);
    }

    /**
     * This getter has no setter in this class, so the value stays false unless it is written
     * elsewhere under the same key.
     */
    public static boolean isXposedTrackSelectorEnabled() {
        return SPUtils.getInstance().getBoolean("toggle_xposed_trackselector", false);
    }

    /**
     * The recent-type flag, position and playlist use three separate keys. Writing one of them
     * leaves the other two unchanged.
     */
    public static void setRecentType(boolean musicCloud) {
        SPUtils.getInstance().put("key_recent_type", musicCloud);
    }

    public static boolean isRecentType() {
        return SPUtils.getInstance().getBoolean("key_recent_type", true);
    }

    public static void setRecentPosition(int position) {
        SPUtils.getInstance().put("key_recent_position", position);
    }

    public static int getRecentPosition() {
        return SPUtils.getInstance().getInt("key_recent_position", 0);
    }

    public static void setRecentPlaylist(String playlist) {
        SPUtils.getInstance().put("key_recent_playlist", playlist);
    }

    public static String getRecentPlaylist() {
        // Returns an empty string, never null, when no recent playlist has been stored.
        return SPUtils.getInstance().getString("key_recent_playlist", "");
    }

    public static boolean isPaused() {
        return SPUtils.getInstance().getBoolean("key_pause", false);
    }

    public static void setPaused(boolean pause) {
        SPUtils.getInstance().put("key_pause", pause);
    }

    /**
     * The theme is stored as an int and reads as 1 until set.
     */
    public static int getThemeSetting() {
        return SPUtils.getInstance().getInt("key_theme_setting", 1);
    }

    public static void setThemeSetting(int theme) {
        SPUtils.getInstance().put("key_theme_setting", theme);
    }

    public static boolean isAutoPlaylistShown() {
        return SPUtils.getInstance().getBoolean("toggle_show_auto_playlist", true);
    }

    public static void setAutoPlaylistShown(boolean shown) {
        SPUtils.getInstance().put("toggle_show_auto_playlist", shown);
    }

    /**
     * The count is stored under "key_laugh_count" and reads as 1 before the first write.
     */
    public static int getLaunchCount() {
        return SPUtils.getInstance().getInt("key_laugh_count", 1);
    }

    public static void setLaunchCount(int count) {
        SPUtils.getInstance().put("key_laugh_count", count);
    }

    public static boolean isVideoSuggestionEnabled() {
        return SPUtils.getInstance().getBoolean("key_setting_video_suggestion", false);
    }

    public static void setVideoSuggestionEnabled(boolean enable) {
        SPUtils.getInstance().put("key_setting_video_suggestion", enable);
    }

    /**
     * The alarm duration and start value are raw longs, and both read as 0 when unset. This class
     * applies no unit to them.
     */
    public static long getAlarmSetting() {
        return SPUtils.getInstance().getLong("key_alarm_setting", 0L);
    }

    public static void setAlarmSetting(long duration) {
        SPUtils.getInstance().put("key_alarm_setting", duration);
    }

    public static long getAlarmStartSetting() {
        return SPUtils.getInstance().getLong("key_alarm_start_setting", 0L);
    }

    public static void setAlarmStartSetting(long time) {
        SPUtils.getInstance().put("key_alarm_start_setting", time);
    }

    /**
     * Only read here. Returns 0 until something writes "last_added_cutoff" to the same store.
     */
    public static long getLastAddedCutoff() {
        return SPUtils.getInstance().getLong("last_added_cutoff", 0L);
    }
}
