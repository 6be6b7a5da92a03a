/*
 * Shows Track rows in a RecyclerView, each with title, uploader name, play and like counts and
 * artwork. A tap on a row, or the row's popup menu, starts playback, queues the track or changes
 * its liked state. onCreateViewHolder and onBindViewHolder pass straight to createItemHolder and
 * bindItem. bindItem also slides each row in or out by comparing its position with the last bound
 * one, and skips rows marked by selectedPosition or previousSelected. Liked state goes to the
 * shared PlayerState singleton and to MusicUtils2, and playback goes through MusicServiceHelper.
 */
package com.welnera.musicplayer.OnlineViewModel;

import android.app.Activity;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import android.support.v7.widget.PopupMenu;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils2;
import unnamed.PlayerState;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.Track;
import com.welnera.musicplayer.R;

public class AdapterForItemCloud extends RecyclerView.Adapter<AdapterForItemCloud.MyViewHolder> {
	private Activity activity;
	private View itemView;
	private ArrayList<Track> items;
	/**
	 * Position of the row bound most recently. bindItem compares the next position with it to
	 * choose the slide direction.
	 */
	private int lastPosition = 0;
	/**
	 * Shared player state: read for liked checks, written for streaming mode and liked changes.
	 */
	PlayerState playerState = PlayerState.getInstance();
	/**
	 * Selection in force before the latest tap, or -1. Its next bind skips the animation and then
	 * resets this to -1.
	 */
	private int previousSelected = -1;
	/**
	 * Row tapped last, -1 before any tap. That row rebinds without an animation.
	 */
	private int selectedPosition = -1;

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		bindItem(holder, position);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	/**
	 * Stops any slide animation still running when a row leaves the window.
	 */
	@Override
	public void onViewDetachedFromWindow(MyViewHolder holder) {
		clearAnimations(holder);
	}

	public static class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(2131232026)
		TextView author;
		@BindView(2131232025)
		ImageView imageThumb;
		@BindView(2131232152)
		ImageView popup;
		@BindView(2131232027)
		TextView title;
		@BindView(2131232028)
		TextView totalLiked;
		@BindView(2131232029)
		TextView totalView;

		public MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	public AdapterForItemCloud(Activity activity, ArrayList<Track> items) {
		this.activity = activity;
		this.items = items;
	}

	/**
	 * Replaces the list and redraws every row.
	 */
	public void setItems(ArrayList<Track> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Runs the base detach handler first, then cancels the row's running animation so the view
	 * carries none when it is reused.
	 */
	public void clearAnimations(final MyViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		holder.itemView.clearAnimation();
	}

	public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
		// Inflated with the parent only for layout parameters; RecyclerView attaches the row
		// itself. The newest row view is also kept in itemView.
		this.itemView = LayoutInflater.from(parent.getContext()).inflate(2131361886, parent, false);
		return new MyViewHolder(this.itemView);
	}

	public void bindItem(final MyViewHolder holder, final int position) {
		// RecyclerView only asks for positions below getItemCount, so the index stays inside
		// items.
		Track item = this.items.get(position);
		holder.title.setText(item.getTitle());
		holder.author.setText(item.getUser().getUsername());
		holder.totalView.setText(item.getPlaybackCount());
		holder.totalLiked.setText(item.getLikesCount());
		if (item.getArtworkUrl() != null) {
			ImageLoader.getInstance().displayImage(item.getArtworkUrl(), holder.imageThumb);
		}
		// Direction rule: a position above lastPosition slides up, and any other position slides
		// out. Example: with lastPosition 4, binding 5 uses slide_in_up and binding 3 uses
		// anim_slide_out. The selected and previously selected rows skip this because a tap only
		// refreshes them.
		if (position != this.selectedPosition && position != this.previousSelected) {
			holder.itemView.startAnimation(AnimationUtils.loadAnimation(this.activity,
					position > this.lastPosition ? R.anim.slide_in_up : R.anim.anim_slide_out));
		}
		// The previous selection skips the animation once; clearing it lets that row animate on
		// later binds.
		if (position == this.previousSelected) {
			this.previousSelected = -1;
		}
		this.lastPosition = position;
		// Both listeners capture the position given at bind time and use it later to index items.
		holder.itemView.setOnClickListener(v -> {
			playerState.streamingMode = true;
			// The old row is refreshed before selectedPosition moves, so the old row and the new
			// row each get notifyItemChanged and rebind without animation.
			AdapterForItemCloud.this.notifyItemChanged(AdapterForItemCloud.this.selectedPosition);
			AdapterForItemCloud.this.previousSelected = AdapterForItemCloud.this.selectedPosition;
			AdapterForItemCloud.this.selectedPosition = position;
			AdapterForItemCloud.this.notifyItemChanged(AdapterForItemCloud.this.selectedPosition);
			// The Handler uses this thread's looper. The now-playing screen opens at once, and
			// playList runs 100 ms later.
			Handler handler = new Handler();
			handler.postDelayed(() -> {
				try {
					MusicServiceHelper.playList(AdapterForItemCloud.this.items, position, false);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}, 100);
			MusicUtils2.startNowPlaying(AdapterForItemCloud.this.activity);
		});
		holder.popup.setOnClickListener(v -> {
			final Handler handler = new Handler();
			// The popup is anchored to the row's menu icon at its end edge, and it inflates one of
			// two menus depending on whether PlayerState already counts the track as liked.
			PopupMenu popup = new PopupMenu(activity, holder.popup, Gravity.END);
			if (playerState.isLiked(items.get(position))) {
				popup.inflate(2131427339);
			} else {
				popup.inflate(2131427341);
			}
			popup.setOnMenuItemClickListener(menuItem -> {
				// One case likes the track in memory and through MusicUtils2, and one unlikes it.
				// Two cases insert it into the queue, and the last plays the list from this row
				// the same way a tap does.
				switch (menuItem.getItemId()) {
					case 2131232578: {
						playerState.likedTracks.add(items.get(position));
						MusicUtils2.addLikedSong(activity, items.get(position));
						playerState.likedChanged = true;
						break;
					}
					case 2131232585:
						MusicUtils2.removeLikedSong(AdapterForItemCloud.this.activity, AdapterForItemCloud.this.items.get(position).getStreamUrl());
						// Only the first liked track with a matching stream url is removed.
						// likedChanged is set whether or not a match was found.
						for (int i = 0; i < playerState.likedTracks.size(); i++) {
							if (playerState.likedTracks.get(i).getStreamUrl().equals(items.get(position).getStreamUrl())) {
								playerState.likedTracks.remove(i);
								playerState.likedChanged = true;
								break;
							}
						}
						playerState.likedChanged = true;
						break;
					case 2131232584:
						// Index after the current queue entry. For example, queue position 2
						// inserts at 3.
						MusicServiceHelper.insertTrack(AdapterForItemCloud.this.items.get(position), MusicServiceHelper.getQueuePosition() + 1);
						break;
					case 2131232579:
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								MusicServiceHelper.insertTrack(AdapterForItemCloud.this.items.get(position), 1000);
							}
						}, 100);
						break;
					case 2131232583:
						handler.postDelayed(() -> {
							try {
								MusicServiceHelper.playList(AdapterForItemCloud.this.items, position, false);
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}, 100);
						MusicUtils2.startNowPlaying(AdapterForItemCloud.this.activity);
						break;
				}
				// Returning false tells PopupMenu the click was not consumed.
				return false;
			});
			popup.show();
		});
	}

	@Override
	public int getItemCount() {
		// The count follows the current items list, so a direct change to that list shows only
		// after a notify call.
		return this.items.size();
	}
}
