package com.welnera.musicplayer.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.welnera.musicplayer.OnlineFragment.FragmentNewAndHot;
import com.welnera.musicplayer.OnlineFragment.FragmentTopTrack;
import com.welnera.musicplayer.OnlineFragment.Fragment_Search_Mp3;
import com.welnera.musicplayer.R;

import unnamed.LibraryTabAdapter;

/**
 * Online tracks in three tabs: top, new and hot, search. PlayerState.repeatOne picks charts
 * (true) or searches (false) for the first two. The search box sends its text to the tab shown:
 * a chart genre or phrase for the first two, a song search for the third; with "long mixes only"
 * checked the search tab looks for long mixes.
 */
public class OnlineMp3Activity extends BaseActivity implements SearchView.OnQueryTextListener {

    private final FragmentTopTrack topTrack = new FragmentTopTrack();
    private final FragmentNewAndHot newAndHot = new FragmentNewAndHot();
    private final Fragment_Search_Mp3 searchMp3 = new Fragment_Search_Mp3();
    private ViewPager viewPager;
    private boolean epicOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_mp3);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(settings.repeatOne ? "Top Charts" : "Popular");

        LibraryTabAdapter tabAdapter = new LibraryTabAdapter(getSupportFragmentManager());
        tabAdapter.addFragment(topTrack, getString(R.string.onl_top));
        tabAdapter.addFragment(newAndHot, getString(R.string.onl_new_and_hot));
        tabAdapter.addFragment(searchMp3, getString(R.string.search));
        viewPager = findViewById(R.id.view_pager_main);
        // All three pages stay created, so a search can reach any of them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(tabAdapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_online_mp3, menu);
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search_epic) {
            epicOnly = !item.isChecked();
            item.setChecked(epicOnly);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        if (epicOnly) {
            viewPager.setCurrentItem(2);
            searchMp3.searchEpic(text);
        } else if (viewPager.getCurrentItem() == 0) {
            topTrack.searchTracks(text);
        } else if (viewPager.getCurrentItem() == 1) {
            newAndHot.searchTracks(text);
        } else {
            searchMp3.searchSong(text);
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        return false;
    }
}
