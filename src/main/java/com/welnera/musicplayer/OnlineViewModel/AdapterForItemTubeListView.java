/*
 * Supplies TrackInfo rows to a ListView through BaseAdapter. getView inflates a row, binds its
 * views through a Holder, and fills them with the small thumbnail, title, artist, view count,
 * publish date and duration of the item at that position.
 */
package com.welnera.musicplayer.OnlineViewModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.TrackInfo;

public class AdapterForItemTubeListView extends BaseAdapter {
	/**
	 * Static, so all instances share it; each constructor replaces it with an inflater from its
	 * own context.
	 */
	private static LayoutInflater inflater = null;
	private Context context;
	/**
	 * Replaced by the constructor's list.
	 */
	private List<TrackInfo> items = new ArrayList<>();

	public static class Holder {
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

		/**
		 * Binding happens in the constructor, so every Holder has its views set before getView
		 * fills them.
		 */
		private Holder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public AdapterForItemTubeListView(Context context, List<TrackInfo> items) {
		this.items = items;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the TrackInfo at that position.
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		// The position also serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TrackInfo item = this.items.get(position);
		View rowView = inflater.inflate(2131361888, null);
		Holder holder = new Holder(rowView);
		// The thumbnail is requested only when a small thumbnail URL exists.
		if (item.getSmallThumbnailUrl() != null) {
			ImageLoader.getInstance().displayImage(item.getSmallThumbnailUrl(), holder.imageThumb);
		}
		holder.title.setText(item.getTitle());
		holder.author.setText(item.getArtist());
		holder.totalView.setText(item.getViewCount());
		holder.datePublish.setText(item.getPublishedDate());
		holder.duration.setText(item.getDurationText());
		return rowView;
	}
}
