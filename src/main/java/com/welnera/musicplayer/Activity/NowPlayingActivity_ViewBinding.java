/*
 * Copies fifteen views from the source hierarchy into NowPlayingActivity's fields by id and
 * attaches click listeners to five more that call the activity's handlers. Each lookup checks both
 * presence and type, so a layout missing one of these ids fails here, before the activity uses any
 * field. The five clickable views are held in fields so that unbind can later detach their
 * listeners. The target field doubles as the bound or cleared flag that unbind checks.
 */
package com.welnera.musicplayer.Activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnera.musicplayer.R;

import net.steamcrafted.materialiconlib.MaterialIconView;

/**
 * Binds NowPlayingActivity's player views and the five header clicks (back, search, queue, share,
 * find video). unbind clears them and may run only once.
 */
public class NowPlayingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind tests it to refuse a second call.
   */
  private NowPlayingActivity target;

  /**
   * These five fields are only read by unbind, which uses them to remove each listener and drop
   * the reference.
   */
  private View backView;
  private View searchView;
  private View playlistView;
  private View shareView;
  private View findVideoView;

  /**
   * The fields are bound first, then the five click views. A missing id throws at the first lookup
   * that fails, so the activity is left only partly bound.
   */
  public NowPlayingActivity_ViewBinding(final NowPlayingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string names the member in the exception message when the id is absent or the
    // view has another type.
    target.btnRepeat = Utils.findRequiredViewAsType(source, R.id.btn_repeat, "field 'btnRepeat'", MaterialIconView.class);
    target.mImageRotateBackground = Utils.findRequiredViewAsType(source, R.id.image_rotate_background, "field 'mImageRotateBackground'", ImageView.class);
    target.btnShuffle = Utils.findRequiredViewAsType(source, R.id.btn_shuffle, "field 'btnShuffle'", MaterialIconView.class);
    target.btnSkiprevious = Utils.findRequiredViewAsType(source, R.id.btn_skip_previous, "field 'btnSkiprevious'", MaterialIconView.class);
    target.btnSleep = Utils.findRequiredViewAsType(source, R.id.btn_sleep, "field 'btnSleep'", MaterialIconView.class);
    target.btnSkipNext = Utils.findRequiredViewAsType(source, R.id.btn_skip_next, "field 'btnSkipNext'", MaterialIconView.class);
    target.btnEqualizer = Utils.findRequiredViewAsType(source, R.id.btn_equalizer, "field 'btnEqualizer'", ImageView.class);
    target.btnPlayVideoYoutube = Utils.findRequiredViewAsType(source, R.id.btn_play_video_youtube, "field 'btnPlayVideoYoutube'", MaterialIconView.class);
    target.btnPausePlay = Utils.findRequiredViewAsType(source, R.id.btn_play_pause, "field 'btnPausePlay'", FloatingActionButton.class);
    target.txtPlayingSongTitle = Utils.findRequiredViewAsType(source, R.id.txt_playing_song_title, "field 'txtPlayingSongTitle'", TextView.class);
    target.txtPlayingSongArtist = Utils.findRequiredViewAsType(source, R.id.txt_playing_song_artist, "field 'txtPlayingSongArtist'", TextView.class);
    target.mScreenBackground = Utils.findRequiredViewAsType(source, R.id.screen_background, "field 'mScreenBackground'", ImageView.class);
    target.txtCurrentTime = Utils.findRequiredViewAsType(source, R.id.txt_current_time, "field 'txtCurrentTime'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    // Only a click listener is set on this view, so the untyped lookup is enough; the view is kept
    // in a field for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    backView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the constructor's final parameter, not this.target, so the call does not depend on
        // the field that unbind clears; unbind removes the listener itself.
        target.onBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_song, "method 'onSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_playing_queue, "method 'gotoPlaylist'");
    playlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoPlaylist(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find_video, "method 'onFindVideo'");
    findVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFindVideo(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken because the field is cleared before the activity's view fields are
    // nulled through it.
    NowPlayingActivity target = this.target;
    // A second unbind finds the field already null and throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRepeat = null;
    target.mImageRotateBackground = null;
    target.btnShuffle = null;
    target.btnSkiprevious = null;
    target.btnSleep = null;
    target.btnSkipNext = null;
    target.btnEqualizer = null;
    target.btnPlayVideoYoutube = null;
    target.btnPausePlay = null;
    target.txtPlayingSongTitle = null;
    target.txtPlayingSongArtist = null;
    target.mScreenBackground = null;
    target.txtCurrentTime = null;
    target.txtDuration = null;
    target.seekBar = null;

    // Setting a null listener drops the listener that holds the activity, and nulling the field
    // releases the view.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    playlistView.setOnClickListener(null);
    playlistView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    findVideoView.setOnClickListener(null);
    findVideoView = null;
  }
}
