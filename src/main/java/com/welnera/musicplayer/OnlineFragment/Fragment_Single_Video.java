/*
 * Shows one video's thumbnail, channel image, title, artist, view count and duration, taken from a
 * TrackInfo stored in the fragment's arguments. newInstance puts the video into the arguments, and
 * onCreateView reads it back and fills the bound views. A tap anywhere on the root view stores the
 * video in the shared PlayerState, sets its state to 1 and starts PlayVideoActivity with a fade
 * transition.
 */
package com.welnera.musicplayer.OnlineFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnera.musicplayer.R;
import com.welnera.musicplayer.Activity.PlayVideoActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.support.v4.app.Fragment;
import unnamed.PlayerState;
import unnamed.TrackInfo;

public class Fragment_Single_Video extends Fragment {

    @BindView(R.id.txt_video_author)
    TextView author;
    @BindView(R.id.txt_video_length)
    TextView duration;
    @BindView(R.id.img_video_author)
    ImageView imageAuthorThumb;
    @BindView(R.id.image_test)
    ImageView imageViewBigThumb;
    @BindView(R.id.txt_video_title)
    TextView title;
    @BindView(R.id.txt_video_totalView)
    TextView totalView;
    /**
     * Read from the arguments in onCreateView. The click listener reads it on each tap.
     */
    private TrackInfo video;

    // Hands the video to the shared player state and opens the video player.
    public class VideoClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            PlayerState playerState = PlayerState.getInstance();
            playerState.videoTrack = Fragment_Single_Video.this.video;
            // Set after videoTrack, so both are in place before the activity starts.
            playerState.setState(1);
            Fragment_Single_Video.this.openPlayer();
        }
    }

    /**
     * video goes in the arguments, so an instance the system recreates gets it back; an instance
     * created any other way has video null.
     */
    public static Fragment_Single_Video newInstance(TrackInfo video) {
        Fragment_Single_Video trackFragment = new Fragment_Single_Video();
        Bundle arguments = new Bundle();
        // The key must match the one onCreateView reads. The value is stored as a Serializable.
        arguments.putSerializable("video", video);
        trackFragment.setArguments(arguments);
        return trackFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_single_video, container, false);
        ButterKnife.bind(this, rootView);
        // No arguments means video is null.
        this.video = getArguments() == null ? null : (TrackInfo) getArguments().getSerializable("video");
        // With video null, the views keep their layout contents, and a tap passes null as
        // videoTrack.
        if (this.video != null) {
            ImageLoader.getInstance().displayImage(this.video.getThumbnailUrl(), this.imageViewBigThumb);
            ImageLoader.getInstance().displayImage(this.video.getChannelThumbnailUrl(), this.imageAuthorThumb);
            this.title.setText(this.video.getTitle());
            this.author.setText(this.video.getArtist());
            this.totalView.setText(this.video.getViewCount());
            this.duration.setText(this.video.getDurationText());
        }
        // Attached to the root view, so a tap anywhere in the fragment opens the player.
        rootView.setOnClickListener(new VideoClickListener());
        return rootView;
    }

    private void openPlayer() {
        // getContext and getActivity are used, so this needs the fragment to be attached.
        getContext().startActivity(new Intent(getContext(), PlayVideoActivity.class));
        // Called right after startActivity so these animations apply to that transition.
        getActivity().overridePendingTransition(R.anim.fade_out, R.anim.no_animation);
    }

}
