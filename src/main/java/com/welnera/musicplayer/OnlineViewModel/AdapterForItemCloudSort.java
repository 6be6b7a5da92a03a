/*
 * Lists Track rows that stand for the play queue. The row whose index equals
 * MusicServiceHelper.getQueuePosition shows a MusicVisualizer while music plays. A tap plays items
 * from that row at once. The popup menu can like or unlike the track, insert a copy after the
 * current queue entry, play from the row after 100 ms, or remove the row. Inserts and removals are
 * applied both to the service and to items, so row indexes and queue positions are compared on the
 * same list.
 */
package com.welnera.musicplayer.OnlineViewModel;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnera.musicplayer.widgets.MusicVisualizer;

import java.util.ArrayList;

import android.support.v7.widget.PopupMenu;
import android.support.v4.content.ContextCompat;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils2;
import unnamed.PlayerState;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.Track;

public class AdapterForItemCloudSort extends RecyclerView.Adapter<AdapterForItemCloudSort.MyViewHolder> {
	private Activity activity;
	private ArrayList<Track> items;
	/**
	 * Shared player state: theme picks the visualizer color, and the liked lists and flags are
	 * updated from the menu.
	 */
	PlayerState playerState = PlayerState.getInstance();
	/**
	 * Row last passed to setSelected, -1 until then.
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
		@BindView(2131232296)
		MusicVisualizer visualizer;

		public MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	public AdapterForItemCloudSort(Activity activity, ArrayList<Track> items) {
		this.activity = activity;
		this.items = items;
	}

	/**
	 * Replaces the list only; no rows are refreshed here.
	 */
	public void setItems(ArrayList<Track> items) {
		this.items = items;
	}

	public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
		// The row is inflated with the parent only for layout parameters, and RecyclerView
		// attaches it.
		return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131361887, parent, false));
	}

	public void bindItem(MyViewHolder holder, final int position) {
		final Track item = this.items.get(position);
		holder.title.setText(item.getTitle());
		holder.author.setText(item.getUser().getUsername());
		holder.totalView.setText(item.getPlaybackCount());
		holder.totalLiked.setText(item.getLikesCount());
		// Clearing the image when there is no URL keeps a reused holder from showing another
		// track's artwork.
		if (item.getArtworkUrl() != null) {
			ImageLoader.getInstance().displayImage(item.getArtworkUrl(), holder.imageThumb);
		} else {
			holder.imageThumb.setImageDrawable(null);
		}
		// Only the row whose index equals the queue position shows the visualizer, and only
		// while playing. For example, queue position 3 marks row 3. Theme 0 uses the fixed
		// color Color.YELLOW; any other theme uses the resolved color.
		if (position == MusicServiceHelper.getQueuePosition()) {
			int color = this.playerState.theme == 0 ? Color.YELLOW : ContextCompat.getColor(this.activity, 2131034112);
			if (MusicServiceHelper.isPlaying()) {
				holder.visualizer.setVisibility(View.VISIBLE);
				holder.visualizer.setColor(color);
			} else {
				// A paused queue row, like every other row, uses GONE, so the visualizer takes no
				// space.
				holder.visualizer.setVisibility(View.GONE);
			}
		} else {
			holder.visualizer.setVisibility(View.GONE);
		}
		// Unlike the cloud list, a tap plays at once, with no delay and no now-playing screen.
		// loading is set in PlayerState before playList is called.
		holder.itemView.setOnClickListener(v -> {
			playerState.streamingMode = true;
			AdapterForItemCloudSort.this.notifyItemChanged(position);
			playerState.loading = true;
			try {
				MusicServiceHelper.playList(AdapterForItemCloudSort.this.items, position, false);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		});
		holder.popup.setOnClickListener(v -> {
			final Handler handler = new Handler();
			PopupMenu popup = new PopupMenu(activity, holder.popup, Gravity.END);
			// The liked check picks one of two menus, and one listener below handles both.
			if (playerState.isLiked(items.get(position))) {
				popup.inflate(2131427340);
			} else {
				popup.inflate(2131427342);
			}
			popup.setOnMenuItemClickListener(menuItem -> {
				switch (menuItem.getItemId()) {
					case 2131232578:
						// Liking appends to PlayerState.likedTracks, saves through MusicUtils2,
						// and raises likedChanged for readers of PlayerState.
						playerState.likedTracks.add(items.get(position));
						MusicUtils2.addLikedSong(activity, items.get(position));
						playerState.likedChanged = true;
						break;
					case 2131232584:
						// insertIndex is the service insert index. For the local list it is capped
						// at items.size() so add() stays in range. Example: queue position 9 gives 10,
						// and with 7 items the copy lands at index 7, the end.
						int insertIndex = MusicServiceHelper.getQueuePosition() + 1;
						MusicServiceHelper.insertTrack(items.get(position), insertIndex);
						if (insertIndex > items.size()) {
							insertIndex = items.size();
						}
						// items.get(position) is read before add shifts the list, so the copy is
						// the tapped Track. notifyDataSetChanged redraws every row because indexes
						// after the insert move by one.
						items.add(insertIndex, items.get(position));
						AdapterForItemCloudSort.this.notifyDataSetChanged();
						break;
					case 2131232583:
						// Plays from this row after 100 ms on this thread's looper, without
						// opening the now-playing screen.
						handler.postDelayed(() -> {
							try {
								MusicServiceHelper.playList(AdapterForItemCloudSort.this.items, position, false);
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}, 100);
						break;
					case 2131232585:
						MusicUtils2.removeLikedSong(AdapterForItemCloudSort.this.activity, AdapterForItemCloudSort.this.items.get(position).getStreamUrl());
						for (int i = 0; i < playerState.likedTracks.size(); i++) {
							// Here stream urls are compared with equals, and only the first match is
							// removed.
							if (playerState.likedTracks.get(i).getStreamUrl().equals(items.get(position).getStreamUrl())) {
								playerState.likedTracks.remove(i);
								playerState.likedChanged = true;
								break;
							}
						}
						playerState.likedChanged = true;
						// falls through: the row is also removed from the list
					case 2131232587:
						// After 100 ms the bound position is removed from the service queue. The
						// local row goes only if that index is still inside items. For example,
						// position 5 with 5 items left removes nothing locally.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								MusicServiceHelper.removeTrack(position);
								if (position < AdapterForItemCloudSort.this.items.size()) {
									AdapterForItemCloudSort.this.items.remove(position);
								}
								// Every row rebinds even when nothing was removed locally, so
								// visualizer placement follows the new queue indexes.
								AdapterForItemCloudSort.this.notifyDataSetChanged();
							}
						}, 100);
						break;
				}
				// false tells PopupMenu the click was not consumed.
				return false;
			});
			popup.show();
		});
	}

	public void setSelected(int position) {
		// The old selected position goes to notifyItemChanged before it is replaced, then the new one.
		notifyItemChanged(this.selectedPosition);
		this.selectedPosition = position;
		notifyItemChanged(this.selectedPosition);
	}

	/**
	 * Hands out the live list itself, so the caller's edits change what this adapter shows.
	 */
	public ArrayList<Track> getItems() {
		return this.items;
	}

	@Override
	public int getItemCount() {
		// The row count equals the live list size, including copies added from the menu.
		return this.items.size();
	}
}
