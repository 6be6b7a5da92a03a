/*
 * Fragment that shows TrackInfo results in a RecyclerView and fills it from a search query.
 * loadTracks runs a search, then a details lookup for the returned video ids on the io scheduler,
 * and hands the result to the adapter on the main thread, with a centered loading indicator shown
 * meanwhile. It must be called after onCreateView, since it uses the indicator and adapter created
 * there.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welnera.musicplayer.CustomProgressBar.LoadingIndicatorView;
import com.welnera.musicplayer.CustomUI.WrapContentLinearLayoutManager;
import com.welnera.musicplayer.OnlineViewModel.AdapterForItemTubeSmall;
import com.welnera.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrackListFragment extends Fragment {

    public LoadingIndicatorView loadingIndicator;
    RecyclerView recyclerView;
    /**
     * Shared with the adapter when it is created; a successful load replaces this reference and
     * passes the new list through setItems.
     */
    List<TrackInfo> tracks = new ArrayList<>();
    AdapterForItemTubeSmall adapter;
    private String query;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

// Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_track_list, container, false);

        RelativeLayout relativeLayout = view.findViewById(R.id.relativeview);

        addLoadingIndicator(relativeLayout);

        recyclerView = view.findViewById(R.id.recycler_view_art);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        adapter = new AdapterForItemTubeSmall(getActivity(), tracks);
        recyclerView.setAdapter(adapter);

        return view;
    }

    public void addLoadingIndicator(RelativeLayout relativeLayout) {
        // Converts 25dp to pixels with rounding: at density 2.0, 25 * 2.0 + 0.5 = 50.5, which
        // truncates to 50.
        loadingIndicator = new LoadingIndicatorView(getActivity(), (int) (25 * getResources().getDisplayMetrics().density + 0.5f));
        loadingIndicator.setAlpha(0.0f);
        loadingIndicator.setId(R.id.loading_view);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams((int) (loadingIndicator.radius * 2), (int) (loadingIndicator.radius * 2));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingIndicator.setLayoutParams(layoutParams);
        relativeLayout.addView(loadingIndicator);
    }
    public void loadTracks(String text) {
        // A null text does nothing: no indicator is shown and the stored query is kept.
        if (text != null) {
            loadingIndicator.show();
            query = text;

            // Calls are not cancelled; if two searches overlap, whichever result arrives last is
            // shown.
            YouTubeApi.getInstance().searchVideos("", query)
                    .flatMap(searchResult -> YouTubeApi.getInstance().getVideoDetails("", searchResult.videoIds))
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tracks1 -> {
                                loadingIndicator.hide();
                                // A null or empty result keeps the previous list on screen.
                                if (tracks1 == null || tracks1.size() == 0) {
                                    return;
                                }
                                tracks = tracks1;
                                adapter.setItems(tracks);
                                adapter.notifyDataSetChanged();
                            },
                            throwable -> loadingIndicator.hide()
                    );
        }
    }

    // Searches with the "nonstop" prefix exactly once in front of the text
    public void searchGenre(String text) {
        // Every "nonstop" is stripped before the prefix is added once, with no space inserted:
        // "rock nonstop" becomes "nonstoprock ". A null text throws.
        loadTracks("nonstop" + text.replace("nonstop", ""));
    }

}
