/*
 * Fills HomeActivity's view fields from an inflated view tree and clears them again. The
 * constructor looks up each view under source by id and stores it, and unbind sets every one of
 * those fields back to null. No click listeners are attached, so the target reference is the only
 * state this binding keeps. unbind may run only once.
 */
package com.welnera.musicplayer.Activity;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import net.steamcrafted.materialiconlib.MaterialIconView;

import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value means the bindings are
     * gone.
     */
    private HomeActivity target;

    /**
     * Every lookup is required. ButterKnife's Utils throws IllegalStateException, quoting the
     * field description, when an id is missing under source or the view found is not of the
     * requested class. A layout that lacks any of these views therefore fails here, not later when
     * the field is used.
     */
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;
        // The view found must be a BottomNavigationItemView or a subclass of it; any other view
        // class under this id fails the cast.
        target.bottomNavigationItemView = Utils.findRequiredViewAsType(source, 2131232323, "field 'bottomNavigationItemView'", BottomNavigationItemView.class);
        target.bottombar = Utils.findRequiredViewAsType(source, 2131231099, "field 'bottombar'", LinearLayout.class);
        target.btnPausePlay = Utils.findRequiredViewAsType(source, 2131231139, "field 'btnPausePlay'", FloatingActionButton.class);
        target.btnSkipNext = Utils.findRequiredViewAsType(source, 2131231140, "field 'btnSkipNext'", MaterialIconView.class);
        target.btnSkipPre = Utils.findRequiredViewAsType(source, 2131231141, "field 'btnSkipPre'", MaterialIconView.class);
        // This id comes from the imported com.welnera.musicplayer.R class rather than a numeric
        // literal. It must resolve to the toolbar in the layout that source was inflated from.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.drawer = Utils.findRequiredViewAsType(source, 2131231553, "field 'drawer'", DrawerLayout.class);
        // Each field is checked only by class. Pairing a field with another RecyclerView's id
        // would bind the wrong list without any error.
        target.recyclerViewLiked = Utils.findRequiredViewAsType(source, 2131232652, "field 'recyclerViewLiked'", RecyclerView.class);
        target.recyclerViewRecommentTrack = Utils.findRequiredViewAsType(source, 2131232654, "field 'recyclerViewRecommentTrack'", RecyclerView.class);
        target.recyclerViewTopTrack = Utils.findRequiredViewAsType(source, 2131232655, "field 'recyclerViewTopTrack'", RecyclerView.class);
        target.recyclerViewTrendingTrack = Utils.findRequiredViewAsType(source, 2131232653, "field 'recyclerViewTrendingTrack'", RecyclerView.class);
        target.recyclerViewYouMightLike = Utils.findRequiredViewAsType(source, 2131232656, "field 'recyclerViewYouMightLike'", RecyclerView.class);
        // The section layouts and the two more-labels are only bound as views; this class sets
        // nothing on them.
        target.relativeLayoutHotTrack = Utils.findRequiredViewAsType(source, 2131232665, "field 'relativeLayoutHotTrack'", RelativeLayout.class);
        target.relativeLayoutRecommentTrack = Utils.findRequiredViewAsType(source, 2131232666, "field 'relativeLayoutRecommentTrack'", RelativeLayout.class);
        target.relativeLayoutTopTrack = Utils.findRequiredViewAsType(source, 2131232667, "field 'relativeLayoutTopTrack'", RelativeLayout.class);
        target.relativeLayoutYouMightLiked = Utils.findRequiredViewAsType(source, 2131232669, "field 'relativeLayoutYouMightLiked'", RelativeLayout.class);
        target.relativeLayoutYoulikedTrack = Utils.findRequiredViewAsType(source, 2131232668, "field 'relativeLayoutYoulikedTrack'", RelativeLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, 2131232966, "field 'tabLayout'", TabLayout.class);
        target.txtMoreHotTrack = Utils.findRequiredViewAsType(source, 2131233119, "field 'txtMoreHotTrack'", TextView.class);
        target.txtMoreTopTrack = Utils.findRequiredViewAsType(source, 2131233120, "field 'txtMoreTopTrack'", TextView.class);
        target.txtSongArtist = Utils.findRequiredViewAsType(source, 2131233124, "field 'txtSongArtist'", TextView.class);
        target.txtSongTitle = Utils.findRequiredViewAsType(source, 2131233125, "field 'txtSongTitle'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, 2131232466, "field 'viewPager'", ViewPager.class);
        target.navigationView = Utils.findRequiredViewAsType(source, 2131232352, "field 'navigationView'", NavigationView.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        if(target != null) {
            // target is cleared first so that any later call falls through to the exception below.
            this.target = null;
            target.bottomNavigationItemView = null;
            target.bottombar = null;
            target.btnPausePlay = null;
            target.btnSkipNext = null;
            target.btnSkipPre = null;
            target.toolbar = null;
            target.drawer = null;
            target.recyclerViewLiked = null;
            target.recyclerViewRecommentTrack = null;
            target.recyclerViewTopTrack = null;
            target.recyclerViewTrendingTrack = null;
            target.recyclerViewYouMightLike = null;
            target.relativeLayoutHotTrack = null;
            target.relativeLayoutRecommentTrack = null;
            target.relativeLayoutTopTrack = null;
            target.relativeLayoutYouMightLiked = null;
            target.relativeLayoutYoulikedTrack = null;
            target.tabLayout = null;
            target.txtMoreHotTrack = null;
            target.txtMoreTopTrack = null;
            target.txtSongArtist = null;
            target.txtSongTitle = null;
            target.viewPager = null;
            target.navigationView = null;
            return;
        }

        throw new IllegalStateException("Bindings already cleared.");
    }
}
