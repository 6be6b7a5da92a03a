/*
 * Shows a list of SoundCloud tracks in a RecyclerView, with a loading indicator over the header
 * while a request runs. onCreateView reads the shared PlayerState, binds the views, builds the
 * indicator and the adapter, and then starts a first query. Later queries come through
 * searchTracks. queryTracks picks a chart URL or a search URL from showTopCharts, and loadTracks
 * passes it to fetchStreams with a new TracksSubscriber. That subscriber copies the delivered
 * array into a new tracks list and hands it to the adapter.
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

public class FragmentNewAndHot extends Fragment {

    @BindView(R.id.rv_main_view_homepage)
    RecyclerView recyclerView;
    /**
     * The shared singleton. It stays null until onCreateView, and every query reads showTopCharts
     * and clientId from it.
     */
    private PlayerState playerState;
    /**
     * Created in setupLoadingIndicator. Every query shows it, and TracksSubscriber hides it again
     * on a result or an error.
     */
    public LoadingIndicatorView loadingIndicator;

    private AdapterForItemCloud adapter;
    /**
     * The constructor makes it an empty list so the adapter built in onCreateView has something to
     * hold. Each result replaces it with a new list instead of adding to it.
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
            // The base subscriber gets the value first, and only then does the UI change.
            super.onNext(t);
            // The indicator is hidden even when t is null. A null result leaves the previous list
            // on screen.
            FragmentNewAndHot.this.loadingIndicator.hide();
            if (t != null) {
                // A new list on every result. For example, 100 tracks followed by a result of 3
                // leaves exactly 3 rows, not 103.
                FragmentNewAndHot.this.tracks = new ArrayList();
                for (Track item : t) {
                    FragmentNewAndHot.this.tracks.add(item);
                }
                FragmentNewAndHot.this.refreshAdapter();
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Only the indicator changes here. The list and the adapter keep whatever the last
            // successful result put there.
            FragmentNewAndHot.this.loadingIndicator.hide();
        }
    }

    public FragmentNewAndHot() {
        tracks = new ArrayList();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be read before queryTracks, which needs showTopCharts and clientId.
        playerState = PlayerState.getInstance();
        View view = inflater.inflate(R.layout.rev_view_type_home, container, false);
        ButterKnife.bind(this, view);
        setupLoadingIndicator(view.findViewById(R.id.rl_header_rev_controller));
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        this.adapter = new AdapterForItemCloud(getActivity(), tracks);
        recyclerView.setAdapter(this.adapter);
        // The first query depends on showTopCharts: a genre for the chart endpoint, otherwise a search
        // phrase.
        if (playerState.showTopCharts){
            queryTracks("all-music");
        }else{
            queryTracks("dj nonstop viet");
        }

        return view;
    }
   public  void setupLoadingIndicator(RelativeLayout relativeLayout) {
        // The radius is 25dp turned into pixels and rounded by adding 0.5 before the int cast. At
        // density 3.0, 75.5 becomes 75.
        this.loadingIndicator = new LoadingIndicatorView(getContext(), (int) ((getResources().getDisplayMetrics().density * 25.0f) + 0.5f));
        this.loadingIndicator.setAlpha(0.0f);
        this.loadingIndicator.setId(R.id.loading_indicator_app_main);
        // Square of twice the radius, centered in the parent
        LayoutParams loadingIndicatorLayoutParams = new LayoutParams((int) (this.loadingIndicator.radius * 2.0f), (int) (this.loadingIndicator.radius * 2.0f));
        loadingIndicatorLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.loadingIndicator.setLayoutParams(loadingIndicatorLayoutParams);
        // The parent is the header layout that onCreateView finds by id. It has to be a
        // RelativeLayout so that the CENTER_IN_PARENT rule has an effect.
        relativeLayout.addView(this.loadingIndicator);
    }

    /**
     * Call only after onCreateView; loadingIndicator and playerState are null before that.
     */
    public void searchTracks(String keyword) {
        queryTracks(keyword);
    }

    private void queryTracks(String query) {
        // Shown before the request goes out. It stays visible until the subscriber receives onNext
        // or onError.
        this.loadingIndicator.show();
        if (playerState.showTopCharts) {
            // Chart branch: the query goes in URL-encoded after the URL-encoded "soundcloud:genres:"
            // prefix.
            loadTracks("https://api-v2.soundcloud.com/charts?kind=trending&genre=soundcloud%3Agenres%3A"+Uri.encode(query)+"&client_id="+playerState.clientId+"&limit=100&offset=0");
        } else {
            // Search branch: the query is URL-encoded (spaces as %20), and results are limited to
            // last month's uploads.
            loadTracks("http://api.soundcloud.com/tracks.json?q=" + Uri.encode(query) + "&limit=100&offset=0&created_at=last_month&client_id=" + playerState.clientId );
        }
    }

    private void loadTracks(String url) {
        // Each call makes its own subscriber. If requests overlap, each one replaces the list when
        // it arrives, so the last one delivered decides what is shown.
        YouTubeApi.getInstance().fetchStreams(url, playerState.showTopCharts, new TracksSubscriber());
    }

    private void refreshAdapter() {
        this.adapter.setItems(this.tracks);
        // setItems alone does not redraw. notifyDataSetChanged makes the RecyclerView rebind every
        // row.
        this.adapter.notifyDataSetChanged();
    }

}
