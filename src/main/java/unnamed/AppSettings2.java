package unnamed;

import android.provider.MediaStore;

public final class AppSettings2 {

    public static boolean isAlbumGrid() {
        return PreferenceStore.getInstance().getBoolean("toggle_album_grid", true);
    }

    public static void setAlbumGrid(boolean grid) {
        PreferenceStore.getInstance().put("toggle_album_grid", grid);
    }

    public static void setHeadphonePauseEnabled(boolean enabled) {
        PreferenceStore.getInstance().put("toggle_headphone_pause", enabled);
    }

    public static boolean isHeadphonePauseEnabled() {
        return PreferenceStore.getInstance().getBoolean("toggle_headphone_pause", true);
    }

    public static final String getArtistSortOrder() {
         return PreferenceStore.getInstance().getString("artist_sort_order", MediaStore.Audio.Artists.ARTIST_KEY);
    }

    public static final String getArtistSongSortOrder() {
        return PreferenceStore.getInstance().getString("artist_song_sort_order", MediaStore.Audio.Media.TITLE_KEY);
    }

    public static final String getAlbumSortOrder() {
         return PreferenceStore.getInstance().getString("album_sort_order", MediaStore.Audio.Albums.ALBUM_KEY);
    }

    public static final String getAlbumSongSortOrder() {
        String tmpAlbumSortOrder = MediaStore.Audio.Media.TRACK + ", "
                + MediaStore.Audio.Media.TITLE_KEY;
        return PreferenceStore.getInstance().getString("album_song_sort_order", tmpAlbumSortOrder);
    }

    public static String getSongSortOrder() {
        return PreferenceStore.getInstance().getString("song_sort_order", MediaStore.Audio.Media.TITLE_KEY);
    }

    public static boolean isXposedTrackSelectorEnabled() {
        return PreferenceStore.getInstance().getBoolean("toggle_xposed_trackselector", false);
    }

    public static void setRecentType(boolean musicCloud) {
        PreferenceStore.getInstance().put("key_recent_type", musicCloud);
    }

    public static boolean isRecentType() {
        return PreferenceStore.getInstance().getBoolean("key_recent_type", true);
    }

    public static void setRecentPosition(int position) {
        PreferenceStore.getInstance().put("key_recent_position", position);
    }

    public static int getRecentPosition() {
        return PreferenceStore.getInstance().getInt("key_recent_position", 0);
    }

    public static void setRecentPlaylist(String playlist) {
        PreferenceStore.getInstance().put("key_recent_playlist", playlist);
    }

    public static String getRecentPlaylist() {
        return PreferenceStore.getInstance().getString("key_recent_playlist", "");
    }

    public static boolean isPaused() {
        return PreferenceStore.getInstance().getBoolean("key_pause", false);
    }

    public static void setPaused(boolean pause) {
        PreferenceStore.getInstance().put("key_pause", pause);
    }

    public static int getThemeSetting() {
        return PreferenceStore.getInstance().getInt("key_theme_setting", 1);
    }

    public static void setThemeSetting(int theme) {
        PreferenceStore.getInstance().put("key_theme_setting", theme);
    }

    public static boolean isAutoPlaylistShown() {
        return PreferenceStore.getInstance().getBoolean("toggle_show_auto_playlist", true);
    }

    public static void setAutoPlaylistShown(boolean shown) {
        PreferenceStore.getInstance().put("toggle_show_auto_playlist", shown);
    }

    public static int getLaughCount() {
        return PreferenceStore.getInstance().getInt("key_laugh_count", 1);
    }

    public static void setLaughCount(int count) {
        PreferenceStore.getInstance().put("key_laugh_count", count);
    }

    public static boolean isVideoSuggestionEnabled() {
        return PreferenceStore.getInstance().getBoolean("key_setting_video_suggestion", false);
    }

    public static void setVideoSuggestionEnabled(boolean enable) {
        PreferenceStore.getInstance().put("key_setting_video_suggestion", enable);
    }

    public static long getAlarmSetting() {
        return PreferenceStore.getInstance().getLong("key_alarm_setting", 0L);
    }

    public static void setAlarmSetting(long duration) {
        PreferenceStore.getInstance().put("key_alarm_setting", duration);
    }

    public static long getAlarmStartSetting() {
        return PreferenceStore.getInstance().getLong("key_alarm_start_setting", 0L);
    }

    public static void setAlarmStartSetting(long time) {
        PreferenceStore.getInstance().put("key_alarm_start_setting", time);
    }

    public static long getLastAddedCutoff() {
        return PreferenceStore.getInstance().getLong("last_added_cutoff", 0L);
    }
}
