/*
 * Shows one switch per stored setting, each reflecting its current value when created and writing
 * any change straight back to AppSettings2. The theme, album-grid and auto-playlist switches also
 * set recreateRequested in the shared settings. The theme switch additionally rebuilds this
 * screen. Video suggestions and headphone pause are only stored.
 */
package com.welnera.musicplayer.Activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;

import com.welnera.musicplayer.R;

import unnamed.AppSettings2;

/**
 * Switches for the settings the screens and the service read. A change the library screen shows
 * on creation (theme, album grid, auto playlists) asks it to recreate on its next resume; a theme
 * change recreates this screen at once.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.settings);

        SwitchCompat theme = findViewById(R.id.switch_theme_red);
        // The theme is stored as an int: 1 when this switch is on, 0 otherwise. The checked state
        // is set before the listener is attached, so restoring it neither writes a value nor
        // triggers recreate.
        theme.setChecked(AppSettings2.getThemeSetting() == 1);
        theme.setOnCheckedChangeListener((view, checked) -> {
            AppSettings2.setThemeSetting(checked ? 1 : 0);
            // The flag is set before recreate, so it is already stored when this screen is
            // rebuilt.
            settings.recreateRequested = true;
            // On recreation onCreate runs again and reads the new value, so the switch comes back
            // in the position the user chose.
            recreate();
        });

        SwitchCompat albumGrid = findViewById(R.id.switch_album_grid);
        albumGrid.setChecked(AppSettings2.isAlbumGrid());
        albumGrid.setOnCheckedChangeListener((view, checked) -> {
            AppSettings2.setAlbumGrid(checked);
            settings.recreateRequested = true;
        });

        SwitchCompat autoPlaylist = findViewById(R.id.switch_auto_playlist);
        autoPlaylist.setChecked(AppSettings2.isAutoPlaylistShown());
        autoPlaylist.setOnCheckedChangeListener((view, checked) -> {
            AppSettings2.setAutoPlaylistShown(checked);
            settings.recreateRequested = true;
        });

        SwitchCompat videoSuggestion = findViewById(R.id.switch_video_suggestion);
        videoSuggestion.setChecked(AppSettings2.isVideoSuggestionEnabled());
        // These two switches leave recreateRequested alone; only their stored values change.
        videoSuggestion.setOnCheckedChangeListener((view, checked) -> AppSettings2.setVideoSuggestionEnabled(checked));

        SwitchCompat headphonePause = findViewById(R.id.switch_headphone_pause);
        headphonePause.setChecked(AppSettings2.isHeadphonePauseEnabled());
        headphonePause.setOnCheckedChangeListener((view, checked) -> AppSettings2.setHeadphonePauseEnabled(checked));
    }
}
