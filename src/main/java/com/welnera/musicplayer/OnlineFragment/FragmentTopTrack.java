/*
 * Shows a list of SoundCloud tracks with a loading indicator centered in the header while a
 * request runs. In onCreateView it reads PlayerState, binds the RecyclerView, attaches an adapter
 * to the tracks list, and starts a first query chosen by showTopCharts. searchTracks starts later
 * ones. queryTracks builds a top-chart URL or a plain search URL and passes it to loadTracks.
 * loadTracks starts fetchStreams with a TracksSubscriber, which hides the indicator and, on a
 * non-null array, swaps in a new list and refreshes the adapter.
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

public class FragmentTopTrack extends Fragment {

    @BindView(R.id.rv_main_view_homepage)
    RecyclerView recyclerView;
    /**
     * Null until onCreateView. queryTracks and loadTracks both read showTopCharts from it when
     * they are called.
     */
    private PlayerState playerState;
    public LoadingIndicatorView loadingIndicator;

    private AdapterForItemCloud adapter;
    /**
     * Starts empty so the adapter has a list at creation. Each result replaces it with a new list.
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
            // The base subscriber handles the value before the UI changes.
            super.onNext(t);
            // Hidden before the null check, so a null array clears the indicator but keeps the
            // current rows.
            loadingIndicator.hide();
            if (t != null) {
                // Rebuilt from scratch. Two results of 50 and then 10 tracks end with 10 rows.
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
            // On failure only the indicator changes; the earlier rows stay.
            loadingIndicator.hide();
        }
    }

    public FragmentTopTrack() {
        tracks = new ArrayList();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // queryTracks reads showTopCharts and clientId, so this comes first.
        playerState = PlayerState.getInstance();
        View rootView = inflater.inflate(R.layout.rev_view_type_home, container, false);
        ButterKnife.bind(this, rootView);
        setupLoadingIndicator(rootView.findViewById(R.id.rl_header_rev_controller));
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        this.adapter = new AdapterForItemCloud(getActivity(), this.tracks);
        recyclerView.setAdapter(this.adapter);
        // The first query depends on showTopCharts: a chart genre, or otherwise a search phrase.
        if (playerState.showTopCharts){
            this.queryTracks("all-music");
        }else{
            this.queryTracks("lien khuc nonstop");
        }
       
        return rootView;
    }
    public void setupLoadingIndicator(RelativeLayout relativeLayout) {
        // 25dp in pixels, rounded by adding 0.5 before truncation. At density 2.0 that is 50.5,
        // which becomes 50.
        loadingIndicator = new LoadingIndicatorView(getContext(), (int) ((getResources().getDisplayMetrics().density * 25.0f) + 0.5f));
        loadingIndicator.setAlpha(0.0f);
        loadingIndicator.setId(R.id.loading_indicator_app_main);
        // Square of twice the radius, centered in the parent
        LayoutParams loadingIndicatorLayoutParams = new LayoutParams((int) (loadingIndicator.radius * 2.0f), (int) (loadingIndicator.radius * 2.0f));
        loadingIndicatorLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingIndicator.setLayoutParams(loadingIndicatorLayoutParams);
        // The parent must be a RelativeLayout so that CENTER_IN_PARENT takes effect.
        relativeLayout.addView(loadingIndicator);
    }

    /**
     * Only valid after onCreateView, when loadingIndicator and playerState are set.
     */
    public void searchTracks(String keyword) {
        queryTracks(keyword);
    }

    private void queryTracks(String query) {
        // Stays visible until the subscriber gets onNext or onError.
        this.loadingIndicator.show();
        if (playerState.showTopCharts) {
            // Chart branch: the query is URL-encoded as the genre name.
            loadTracks("https://api-v2.soundcloud.com/charts?kind=top&genre=soundcloud%3Agenres%3A"+Uri.encode(query)+"&high_tier_only=false&client_id=YOUR_SOUNDCLOUD_CLIENT_ID&limit=100&offset=0&linked_partitioning=1");
        } else {
            // Search branch: the query is URL-encoded, spaces as %20.
            loadTracks("http://api.soundcloud.com/tracks.json?q=" + Uri.encode(query) + "&limit=100&offset=0&client_id=" + playerState.clientId );
        }
    }

    private void loadTracks(String url) {
        // A new subscriber per request. Overlapping requests each replace the list, and the last
        // one delivered wins.
        YouTubeApi.getInstance().fetchStreams(url, playerState.showTopCharts, new TracksSubscriber());
    }

    private void refreshAdapter() {
        this.adapter.setItems(this.tracks);
        // Needed so the RecyclerView rebinds its rows after setItems.
        this.adapter.notifyDataSetChanged();
    }

}
