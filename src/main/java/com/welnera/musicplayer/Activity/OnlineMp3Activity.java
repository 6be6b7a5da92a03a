package com.welnera.musicplayer.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.welnera.musicplayer.OnlineFragment.FragmentNewAndHot;
import com.welnera.musicplayer.OnlineFragment.FragmentTopTrack;
import com.welnera.musicplayer.OnlineFragment.Fragment_Search_Mp3;
import com.welnera.musicplayer.R;

import unnamed.LibraryTabAdapter;

/**
 * Online tracks in tabs, charts or searches as PlayerState.showTopCharts says. Charts (true): top and
 * new-and-hot charts, the search box names the genre of the chart shown. Searches (false): top and
 * new-and-hot searches and a search tab that shows what the search box finds, long mixes only when
 * that option is checked (the search tab reads search results, not charts, so it comes only here).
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
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(settings.showTopCharts ? "Top Charts" : "Popular");

        LibraryTabAdapter tabAdapter = new LibraryTabAdapter(getSupportFragmentManager());
        tabAdapter.addFragment(topTrack, getString(R.string.onl_top));
        tabAdapter.addFragment(newAndHot, getString(R.string.onl_new_and_hot));
        if (!settings.showTopCharts) {
            tabAdapter.addFragment(searchMp3, getString(R.string.search));
        }
        viewPager = findViewById(R.id.view_pager_main);
        // All three pages stay created, so a search can reach any of them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(tabAdapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_online_mp3, menu);
        menu.findItem(R.id.action_search_epic).setVisible(!settings.showTopCharts);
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
        if (settings.showTopCharts) {
            if (viewPager.getCurrentItem() == 0) {
                topTrack.searchTracks(text);
            } else {
                newAndHot.searchTracks(text);
            }
            return true;
        }
        viewPager.setCurrentItem(2);
        if (epicOnly) {
            searchMp3.searchEpic(text);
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
