/*
 * Shows SoundCloud search results in a RecyclerView, with a loading indicator centered in the
 * header. Unlike the other list fragments it starts no request in onCreateView, so the list stays
 * empty until searchSong or searchEpic is called. Both show the indicator and build a tracks.json
 * search URL; searchEpic also adds duration=epic. loadTracks passes the URL to fetchStreams with a
 * TracksSubscriber, which hides the indicator and, on a non-null array, replaces tracks and
 * refreshes the adapter.
 */
package com.welnera.musicplayer.OnlineFragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnera.musicplayer.R;
import com.welnera.musicplayer.CustomProgressBar.LoadingIndicatorView;
import com.welnera.musicplayer.CustomUI.WrapContentLinearLayoutManager;
import com.welnera.musicplayer.OnlineViewModel.AdapterForItemCloud;

import java.util.ArrayList;

import android.support.v4.app.Fragment;
import unnamed.PlayerState;
import unnamed.Track;
import unnamed.YouTubeApi;
import unnamed.ErrorLoggingSubscriber;

public class Fragment_Search_Mp3 extends Fragment {

    @BindView(R.id.rv_main_view_homepage)
    RecyclerView recyclerView;
    /**
     * Null until onCreateView. Every URL builder and loadTracks read it, so searches must come
     * after the view is created.
     */
    PlayerState playerState;
    /**
     * Null before onCreateView, and both search entry points call show() on it.
     */
    private LoadingIndicatorView loadingIndicator;

    private AdapterForItemCloud adapter;
    /**
     * Empty at construction so the adapter has a list. Every result replaces it with a new list.
     */
    private ArrayList<Track> tracks;

    // Replaces the list with the fetched tracks and hides the loading indicator.
    class TracksSubscriber extends ErrorLoggingSubscriber<Track[]> {
        TracksSubscriber() {
        }

        @Override
        public void onNext(Track[] o) {
            onTracksLoaded(o);
        }

        public void onTracksLoaded(Track[] t) {
            super.onNext(t);
            // Hidden even for a null array, which leaves the previous rows in place.
            loadingIndicator.hide();
            if (t != null) {
                // A new list each time. Two searches returning 100 and then 4 tracks leave 4 rows.
                tracks = new ArrayList();
                for (Track item : t) {
                    tracks.add(item);
                }
                refreshAdapter();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Errors clear only the indicator; the list stays as it was.
            Fragment_Search_Mp3.this.loadingIndicator.hide();
        }
    }

    public Fragment_Search_Mp3() {
        tracks = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here because the URL builders and loadTracks need clientId and showTopCharts.
        playerState = PlayerState.getInstance();
        View rootView = inflater.inflate(R.layout.fragment_search_mp3, container, false);
        ButterKnife.bind(this, rootView);
        setupLoadingIndicator(rootView.findViewById(R.id.rl_header_rev_controller));
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        this.adapter = new AdapterForItemCloud(getActivity(), this.tracks);
        recyclerView.setAdapter(this.adapter);
        return rootView;
    }

    public void setupLoadingIndicator(RelativeLayout topBarParent) {
        // 25dp in pixels, rounded by adding 0.5 before the int cast. At density 1.5 that is 38.0,
        // which becomes 38.
        this.loadingIndicator = new LoadingIndicatorView(getContext(), (int) ((getResources().getDisplayMetrics().density * 25.0f) + 0.5f));
        this.loadingIndicator.setAlpha(0.0f);
        this.loadingIndicator.setId(R.id.loading_indicator_app_main);
        // Square of twice the radius, centered in the parent
        LayoutParams loadingIndicatorLayoutParams = new LayoutParams((int) (this.loadingIndicator.radius * 2.0f), (int) (this.loadingIndicator.radius * 2.0f));
        loadingIndicatorLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.loadingIndicator.setLayoutParams(loadingIndicatorLayoutParams);
        // A RelativeLayout parent is needed for the CENTER_IN_PARENT rule.
        topBarParent.addView(this.loadingIndicator);
    }

    public void searchSong(String keyword) {
        search(keyword);
    }

    public void searchEpic(String keyword) {
        this.loadingIndicator.show();
        // The indicator is shown before the URL is built, so a null keyword still shows it and
        // passes an empty URL to loadTracks.
        loadTracks(buildEpicUrl(keyword));
    }

    private void search(String query) {
        this.loadingIndicator.show();
        loadTracks(buildUrl(query));
    }


    private String buildEpicUrl(String query) {
        if (query == null) {
            // A null query gives an empty URL instead of throwing.
            return "";
        }
        // The query is URL-encoded, spaces as %20.
        return "http://api.soundcloud.com/tracks.json?q=" + Uri.encode(query) + "&limit=100&offset=0&client_id=" + playerState.clientId + "&duration=epic";
    }

    private String buildUrl(String query) {
        if (query == null) {
            return "";
        }
        // Unlike the other list fragments' search branch, there is no created_at filter here.
        return "http://api.soundcloud.com/tracks.json?q=" + Uri.encode(query) + "&limit=100&offset=0&client_id=" + playerState.clientId;
    }

    private void loadTracks(String url) {
        // Each call gets its own subscriber. Whichever overlapping response arrives last sets the
        // list.
        YouTubeApi.getInstance().fetchStreams(url, playerState.showTopCharts, new TracksSubscriber());
    }

    private void refreshAdapter() {
        this.adapter.setItems(this.tracks);
        // Makes the RecyclerView rebind its rows after the adapter's items are replaced.
        this.adapter.notifyDataSetChanged();
    }

}
