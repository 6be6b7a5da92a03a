/*
 * Binds MainActivity's view fields and button clicks to views found under a root view, and
 * releases them again in unbind. The constructor looks up each required view by id, casts it to
 * the field's type and assigns it onto the activity. It then wires three buttons to activity
 * methods through debouncing click listeners. It keeps the activity and the three clicked views so
 * that unbind can null the activity fields, detach the listeners and drop its own references.
 * unbind can succeed only once.
 */
package com.welnera.musicplayer.Activity;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Implements ButterKnife's Unbinder: it is built with the activity and its root view, and unbind
 * is called when those views should be released.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound fields; unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private MainActivity target;
    /**
     * Kept only so unbind can remove the click listener that was set on this view.
     */
    private View viewPlayPause;
    private View viewSkipPrevious;
    private View viewSkipNext;

    /**
     * Each "required" lookup fails with an exception if the id is absent under view, and the
     * quoted description names the field or method in that failure.
     */
    public MainActivity_ViewBinding(final MainActivity mainActivity, View view) {
        this.target = mainActivity;
        mainActivity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout_main, "field 'tabLayout'", TabLayout.class);
        mainActivity.txtSongArtist = Utils.findRequiredViewAsType(view, R.id.txt_playing_song_artist, "field 'txtSongArtist'", TextView.class);
        mainActivity.txtSongTitle = Utils.findRequiredViewAsType(view, R.id.txt_playing_song_title, "field 'txtSongTitle'", TextView.class);
        mainActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager_main, "field 'viewPager'", ViewPager.class);
        mainActivity.ic_icon = Utils.findRequiredViewAsType(view, R.id.ic_icon, "field 'ic_icon'", CircleImageView.class);
        mainActivity.bottomNavigationItemView = Utils.findRequiredViewAsType(view, R.id.item_text, "field 'bottomNavigationItemView'", BottomNavigationItemView.class);
        mainActivity.bottombar = Utils.findRequiredViewAsType(view, R.id.bottom_bar, "field 'bottombar'", LinearLayout.class);
        mainActivity.drawer = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        mainActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Found once as a plain View and then cast, because the same view serves as the
        // btnPausePlay field and as the source of onPlayPause clicks.
        View playPauseView = Utils.findRequiredView(view, R.id.btn_play_pause_main, "field 'btnPausePlay' and method 'onPlayPause'");
        mainActivity.btnPausePlay = Utils.castView(playPauseView, R.id.btn_play_pause_main, "field 'btnPausePlay'", FloatingActionButton.class);
        this.viewPlayPause = playPauseView;
        // The click goes through DebouncingOnClickListener, which calls doClick.
        playPauseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.onPlayPause(view);
            }
        });
        // The skip buttons are bound only for clicks, so no activity field holds them and only
        // this binding keeps a reference.
        View skipPreviousView = Utils.findRequiredView(view, R.id.btn_skip_previous_main, "method 'onSkipPre'");
        this.viewSkipPrevious = skipPreviousView;
        skipPreviousView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.onSkipPre(view);
            }
        });
        View skipNextView = Utils.findRequiredView(view, R.id.btn_skip_next_main, "method 'onSkipNext'");
        this.viewSkipNext = skipNextView;
        skipNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mainActivity.onSkipNext(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied into a local because target is cleared before the activity's fields are nulled.
        MainActivity mainActivity = this.target;
        if (mainActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind hits the IllegalStateException above.
        this.target = null;
        mainActivity.tabLayout = null;
        mainActivity.txtSongArtist = null;
        mainActivity.txtSongTitle = null;
        mainActivity.viewPager = null;
        mainActivity.ic_icon = null;
        mainActivity.bottomNavigationItemView = null;
        mainActivity.bottombar = null;
        mainActivity.drawer = null;
        mainActivity.toolbar = null;
        mainActivity.btnPausePlay = null;
        // Detaching the listeners stops these views from calling back into the activity after
        // unbinding.
        this.viewPlayPause.setOnClickListener(null);
        this.viewPlayPause = null;
        this.viewSkipPrevious.setOnClickListener(null);
        this.viewSkipPrevious = null;
        this.viewSkipNext.setOnClickListener(null);
        this.viewSkipNext = null;
    }
}
