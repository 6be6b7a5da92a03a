/*
 * Shows video-style TrackInfo rows with title, artist, view count, duration, a large thumbnail and
 * a channel thumbnail. A tap hands the item and the whole list to PlayerState, sets state 1 and
 * opens PlayVideoActivity. createItemHolder and bindItem do the work for the RecyclerView
 * callbacks, and a detached row has its animation cancelled.
 */
package com.welnera.musicplayer.OnlineViewModel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnera.musicplayer.R;
import com.welnera.musicplayer.Activity.PlayVideoActivity;

import java.util.List;

import unnamed.PlayerState;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.TrackInfo;

public class AdapterForItemTube extends RecyclerView.Adapter<AdapterForItemTube.MyViewHolder> {
	private Activity activity;
	private List<TrackInfo> items;
	/**
	 * Fetched once in the constructor; the click handler writes the chosen track and list into it.
	 */
	PlayerState playerState;

	public AdapterForItemTube(Activity activity, List<TrackInfo> items) {
		this.activity = activity;
		this.items = items;
		this.playerState = PlayerState.getInstance();
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		bindItem(holder, position);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	/**
	 * Stops any animation still running when a row leaves the window.
	 */
	@Override
	public void onViewDetachedFromWindow(MyViewHolder holder) {
		clearAnimations(holder);
	}

	public static class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(2131232023)
		TextView author;
		@BindView(2131232024)
		TextView duration;
		@BindView(2131232020)
		ImageView imageAuthorThumb;
		@BindView(2131232019)
		ImageView imageViewBigThumb;
		@BindView(2131232021)
		TextView title;
		@BindView(2131232022)
		TextView totalView;

		public MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	public void clearAnimations(final MyViewHolder holder) {
		// The base detach handler runs first, then any running animation on the row is cancelled.
		super.onViewDetachedFromWindow(holder);
		holder.itemView.clearAnimation();
	}

	public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
		// Inflated with the parent only for layout parameters, so RecyclerView can attach the row
		// itself.
		return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131361885, parent, false));
	}

	public void bindItem(MyViewHolder holder, int position) {
		final TrackInfo item = this.items.get(position);
		holder.title.setText(item.getTitle());
		holder.author.setText(item.getArtist());
		holder.totalView.setText(item.getViewCount());
		holder.duration.setText(item.getDurationText());
		// Each image loads only when its URL is non-null. Otherwise the ImageView is cleared, so a
		// recycled holder shows no earlier row's image.
		if (item.getThumbnailUrl() != null) {
			ImageLoader.getInstance().displayImage(item.getThumbnailUrl(), holder.imageViewBigThumb);
		} else {
			holder.imageViewBigThumb.setImageDrawable(null);
		}
		if (item.getChannelThumbnailUrl() != null) {
			ImageLoader.getInstance().displayImage(item.getChannelThumbnailUrl(), holder.imageAuthorThumb);
		} else {
			holder.imageAuthorThumb.setImageDrawable(null);
		}
		// PlayerState receives the items list object itself, not a copy, so later changes to that
		// list are visible through playerState.tracks.
		holder.itemView.setOnClickListener(v -> {
			playerState.videoTrack = item;
			playerState.tracks = items;
			playerState.setState(1);
			AdapterForItemTube.this.openPlayer();
		});
	}

	/**
	 * Starts the video screen. overridePendingTransition sets send_in for the entering screen and
	 * no_animation for the screen being left.
	 */
	private void openPlayer() {
		this.activity.startActivity(new Intent(this.activity, PlayVideoActivity.class));
		this.activity.overridePendingTransition(R.anim.send_in, R.anim.no_animation);
	}

	@Override
	public int getItemCount() {
		// RecyclerView binds positions 0 to size minus one of this list.
		return this.items.size();
	}
}
