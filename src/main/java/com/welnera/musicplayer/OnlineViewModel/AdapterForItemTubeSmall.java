/*
 * Shows compact TrackInfo rows with title, artist, view count, duration and a small thumbnail. A
 * tap hands the item and the whole list to PlayerState, sets a state that depends on the host
 * activity, and opens PlayVideoActivity. The RecyclerView callbacks delegate to createItemHolder,
 * bindItem and clearAnimations.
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
import com.welnera.musicplayer.Activity.SearchableActivity;

import java.util.List;

import unnamed.PlayerState;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.TrackInfo;

public class AdapterForItemTubeSmall extends RecyclerView.Adapter<AdapterForItemTubeSmall.MyViewHolder> {
	private Activity activity;
	private List<TrackInfo> items;
	/**
	 * Shared player state that receives the tapped track, its list and the state value.
	 */
	PlayerState playerState = PlayerState.getInstance();

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		bindItem(holder, position);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	@Override
	public void onViewDetachedFromWindow(MyViewHolder holder) {
		clearAnimations(holder);
	}

	public static class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(2131232032)
		TextView author;
		@BindView(2131232033)
		TextView datePublish;
		@BindView(2131232034)
		TextView duration;
		@BindView(2131232031)
		ImageView imageThumb;
		@BindView(2131232035)
		TextView title;
		@BindView(2131232030)
		TextView totalView;

		public MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	public AdapterForItemTubeSmall(Activity activity, List<TrackInfo> items) {
		this.activity = activity;
		this.items = items;
	}

	/**
	 * Replaces the list only; no rows are refreshed here.
	 */
	public void setItems(List<TrackInfo> items) {
		this.items = items;
	}

	public void clearAnimations(final MyViewHolder holder) {
		// The base detach handler runs, then any animation left on the row is cancelled.
		super.onViewDetachedFromWindow(holder);
		holder.itemView.clearAnimation();
	}

	public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
		// Uses the same row layout resource as AdapterForItemTubeListView, so both bind the same
		// view ids.
		return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131361888, parent, false));
	}

	public void bindItem(MyViewHolder holder, int position) {
		final TrackInfo item = this.items.get(position);
		holder.title.setText(item.getTitle());
		holder.author.setText(item.getArtist());
		holder.totalView.setText(item.getViewCount());
		holder.duration.setText(item.getDurationText());
		// Without a URL the image is cleared, so a reused holder shows no other row's thumbnail.
		if (item.getSmallThumbnailUrl() != null) {
			ImageLoader.getInstance().displayImage(item.getSmallThumbnailUrl(), holder.imageThumb);
		} else {
			holder.imageThumb.setImageDrawable(null);
		}
		holder.itemView.setOnClickListener(v -> {
			playerState.videoTrack = item;
			// PlayerState gets the list object itself, not a copy.
			playerState.tracks = items;
			// The state depends on the host: 0 inside SearchableActivity and 1 in any other
			// activity. For example, this list shown in SearchableActivity sets 0.
			if (AdapterForItemTubeSmall.this.activity instanceof SearchableActivity) {
				playerState.setState(0);
			} else {
				playerState.setState(1);
			}
			AdapterForItemTubeSmall.this.openPlayer();
		});
	}

	private void openPlayer() {
		// overridePendingTransition sets send_in for the entering video screen and no_animation
		// for the screen being left.
		this.activity.startActivity(new Intent(this.activity, PlayVideoActivity.class));
		this.activity.overridePendingTransition(R.anim.send_in, R.anim.no_animation);
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}
}
