/*
 * Drives the now-playing screen for the track reported by MusicServiceHelper, with transport,
 * shuffle, repeat, seek, video and sleep-timer controls. A runnable reposts itself every 50 ms on
 * the seek bar to update position, times, the play/pause icon and a loading indicator. When the
 * service's current audio id differs from settings.lastTrackId, that runnable also refreshes the
 * song text and background. Backgrounds come from album art, from queue artwork in streaming mode,
 * or from a video thumbnail found through YouTubeApi; each bitmap is cross-faded into the rotating
 * image and blurred on an AsyncTask for the backdrop. The sleep timer keeps its duration and start
 * time in the shared settings object and in AppSettings2, schedules an AlarmManager broadcast, and
 * counts down in its dialog through a second runnable that repeats every 100 ms.
 */
package com.welnera.musicplayer.Activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnera.musicplayer.CustomProgressBar.LoadingIndicatorView;
import com.welnera.musicplayer.R;
import com.welnera.musicplayer.api.SettingService;
import com.welnera.musicplayer.broadcastReceiver.BoboAlarmReceiver;

import java.util.ArrayList;

import net.steamcrafted.materialiconlib.MaterialIconView;

import unnamed.AppSettings;
import unnamed.AppSettings2;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.MusicServiceHelper;
import unnamed.MusicUtils;
import unnamed.MusicUtils2;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import unnamed.QueueEntry;
import rx.schedulers.Schedulers;
import com.blankj.utilcode.util.ToastUtils;
import unnamed.Track;
import unnamed.TrackInfo;
import unnamed.YouTubeApi;

import unnamed.BlurHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import unnamed.PlayPauseDrawable;

public class NowPlayingActivity extends BaseActivity {
    @BindView(R.id.btn_repeat)
    MaterialIconView btnRepeat;
    @BindView(R.id.image_rotate_background)
    ImageView mImageRotateBackground;
    @BindView(R.id.btn_shuffle)
    MaterialIconView btnShuffle;
    @BindView(R.id.btn_skip_previous)
    MaterialIconView btnSkiprevious;
    @BindView(R.id.btn_sleep)
    MaterialIconView btnSleep;
    @BindView(R.id.btn_skip_next)
    MaterialIconView btnSkipNext;
    @BindView(R.id.btn_equalizer)
    ImageView btnEqualizer;
    @BindView(R.id.btn_play_video_youtube)
    MaterialIconView btnPlayVideoYoutube;
    @BindView(R.id.btn_play_pause)
    FloatingActionButton btnPausePlay;
    @BindView(R.id.txt_playing_song_title)
    TextView txtPlayingSongTitle;
    @BindView(R.id.txt_playing_song_artist)
    TextView txtPlayingSongArtist;
    @BindView(R.id.screen_background)
    ImageView mScreenBackground;
    @BindView(R.id.txt_current_time)
    TextView txtCurrentTime;
    @BindView(R.id.txt_duration)
    TextView txtDuration;

    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    /**
     * A single drawable instance set on btnPausePlay and switched between its play and pause
     * states, rather than replaced.
     */
    PlayPauseDrawable playPauseIcon;
    /**
     * Queue cached for streaming mode; it is fetched from the service only while empty, so it is
     * not refetched once filled.
     */
    private ArrayList<Track> queueItems = new ArrayList<>();
    private AlertDialog sleepDialog;
    private EditText sleepMinutesInput;
    private LoadingIndicatorView loadingIndicator;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Seconds left on the sleep timer as computed by sleepCountdownTask; a negative value ends the
     * countdown.
     */
    private long remainingSeconds = 0;
    /**
     * Play state last applied to the icon; updatePlayPauseIcon redraws only when the service's
     * state differs from this value.
     */
    private boolean isPlaying = false;
    /**
     * When true, the next onResume clears it and tries to open the video for the current track.
     */
    private boolean pendingVideoPlay = false;
    /**
     * Whether the loading indicator is currently shown, so show and hide run once per change
     * rather than on every 50 ms tick.
     */
    private boolean loadingShown = false;
    private String backgroundUrl = "drawable://2131165299";

    /**
     * Created here so that the drawable exists before setupButtons attaches it in onCreate.
     */
    public NowPlayingActivity() {
        this.playPauseIcon = new PlayPauseDrawable();
    }


    @OnClick(R.id.btn_back)
    public void onBack(View view) {
        finish();
        overridePendingTransition(R.anim.slide_down, R.anim.noslide);
    }

    /**
     * Streaming mode opens SearchableActivity and local mode opens SearchLibraryActivity; both
     * start without a transition animation.
     */
    @OnClick(R.id.btn_search_song)
    public void onSearch(View view) {
        if (settings.streamingMode) {
            Intent i = new Intent(this, SearchableActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            startActivity(i);
        } else {
            Intent i = new Intent(this, SearchLibraryActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(i);
        }
    }

    @OnClick(R.id.btn_playing_queue)
    public void gotoPlaylist(View view) {
        openPlayingQueue();
    }


    @OnClick(R.id.btn_share)
    public void onShare(View view) {
        // Sharing goes by the current local audio id, so in streaming mode the tap does nothing.
        if (!settings.streamingMode)
            MusicUtils.shareTrack(this, MusicServiceHelper.getCurrentAudioId());

    }


    @OnClick(R.id.btn_find_video)
    public void onFindVideo(View view) {
        // The track name is placed in settings.videoSearchQuery before SearchableActivity starts,
        // so the query is in place when that screen opens.
        settings.videoSearchQuery = MusicServiceHelper.getTrackName();
        startActivity(new Intent(this, SearchableActivity.class));

    }

    /**
     * Searches YouTubeApi for songName, then fetches details for the returned ids. On the main
     * thread it stores the first result against the current audio id, both in
     * settings.queueEntries and through saveImageOptions, so that loadArtwork finds a matching
     * entry later instead of searching again. Errors are swallowed, which leaves streamTracks as
     * the empty list set at the start.
     */
    private void loadSongFromSearch(String songName) {
        // Reset first, so a failed or empty search leaves an empty list rather than the previous
        // track's results.
        settings.streamTracks = new ArrayList<>();

        YouTubeApi.getInstance().searchVideos("", songName)
                .flatMap(videoIds -> YouTubeApi.getInstance().getVideoDetails("", videoIds.videoIds))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trackInfoList -> {
                    // A null or empty result still stores an entry built from defaultImageOptions
                    // for this audio id, and the plain background is shown instead.
                    if (trackInfoList == null || trackInfoList.size() == 0) {
                        settings.queueEntries.add(new QueueEntry(MusicServiceHelper.getCurrentAudioId(), MusicUtils2.defaultImageOptions()));
                        MusicUtils2.saveImageOptions(NowPlayingActivity.this, MusicUtils2.defaultImageOptions(), MusicServiceHelper.getCurrentAudioId());
                        showDefaultBackground();
                        return;
                    }

                    settings.streamTracks = trackInfoList;
                    if (trackInfoList.size() >= 1) {
                        // The first result's thumbnail becomes backgroundUrl, which BlurTask later
                        // checks when deciding whether to show the video button.
                        backgroundUrl = trackInfoList.get(0).getThumbnailUrl();
                        loadBackgroundFromUrl(backgroundUrl);
                    } else {
                        backgroundUrl = "drawable://2131165299";
                    }
                    // Keyed by the current audio id, because loadArtwork compares each entry's
                    // getSequence() against that id.
                    settings.queueEntries.add(new QueueEntry(MusicServiceHelper.getCurrentAudioId(), trackInfoList.get(0)));
                    MusicUtils2.saveImageOptions(NowPlayingActivity.this, trackInfoList.get(0), MusicServiceHelper.getCurrentAudioId());

                }, throwable -> {

                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now_playing_v2);
        // Views must be bound before any setup below touches them.
        ButterKnife.bind(this);


        setupLoadingIndicator();
        this.mImageRotateBackground.setOnClickListener(v -> {
        });
        // Syncing lastTrackId here keeps seekBarUpdater from treating its first tick as a track
        // change and loading the background a second time after loadBackgroundForCurrent.
        if (settings.lastTrackId != MusicServiceHelper.getCurrentAudioId()) {

            settings.lastTrackId = MusicServiceHelper.getCurrentAudioId();
        }

        // The alarm intent has to exist before the sleep dialog can schedule or cancel an alarm
        // with it.
        setupAlarmIntent();

        setupButtons();
        loadBackgroundForCurrent();

        setupSleepTimerDialog();

        // Cycle the "ADS" counter and notify the settings service once per cycle
        new Thread(() -> {
            // Runs off the main thread. If load returns null, the counter is left untouched. With
            // numClick 3, the counter goes 0, 1, 2, 0, and SettingService.start runs when it reads
            // 2 before incrementing, so once every three openings of this screen.
            AppSettings appSettings = AppSettings.load();
            if (appSettings != null) {
                if (SPUtils.getInstance().getInt("ADS") == appSettings.ads.numClick - 1)
                    SettingService.start(NowPlayingActivity.this, 5, false);
                SPUtils.getInstance().putInt("ADS", (SPUtils.getInstance().getInt("ADS") + 1) % appSettings.ads.numClick);
            }


        }).start();

    }

    /**
     * A broadcast PendingIntent for BoboAlarmReceiver, stored in settings so that
     * scheduleSleepAlarm and cancelSleepAlarm use the same intent and AlarmManager.cancel matches
     * the alarm that was set.
     */
    public void setupAlarmIntent() {
        Intent intent = new Intent(this, BoboAlarmReceiver.class);

        settings.alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
    }

    public void setupLoadingIndicator() {
        // 25 dp converted to pixels and rounded: at density 2.0, 50 + 0.5 truncates to 50 px.
        int size = (int) (getResources().getDisplayMetrics().density * 25 + 0.5f);
        loadingIndicator = new LoadingIndicatorView(this, size);
        // The indicator starts fully transparent, and seekBarUpdater shows or hides it.
        loadingIndicator.setAlpha(0);

        loadingIndicator.setId(R.id.loadIndicatorView);
        // Square of twice the indicator's radius, centred in the now_playing_view container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (loadingIndicator.radius * 2), (int) (loadingIndicator.radius * 2));

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        loadingIndicator.setLayoutParams(layoutParams);

        ((RelativeLayout) findViewById(R.id.now_playing_view)).addView(loadingIndicator);
    }

    @Override
    public void onResume() {
        super.onResume();


        if (seekBar != null) {
            // Restarts the position loop that onStop removed.
            seekBar.postDelayed(this.seekBarUpdater, 50);

        }
        if (confirmButton != null && settings != null) {

            // sleepTimerState 1 means a sleep timer is running, so its countdown resumes; 0 means
            // none, so the dialog returns to input mode.
            if (settings.sleepTimerState == 1) {
                confirmButton.postDelayed(sleepCountdownTask, 100);
            }
            if (settings.sleepTimerState == 0) {
                resetSleepTimerUi();
            }
        }

        if (pendingVideoPlay) {
            pendingVideoPlay = false;
            // The video opens only when the track info stored for the current id has a video id
            // other than the "KEY_IMG_DATA" marker.
            TrackInfo trackInfo = MusicUtils2.findImageOptions(MusicServiceHelper.getCurrentAudioId(),
                    settings.queueEntries);
            if (!trackInfo.getVideoId().equals("KEY_IMG_DATA")) {

                settings.videoTrack = trackInfo;

                this.startActivity(new Intent(this, PlayVideoActivity.class));

            }

        }
        // The flag is consumed once, so the queue screen opens on a single resume only.
        if (settings.openQueueOnResume) {
            settings.openQueueOnResume = false;
            openPlayingQueue();
        }


    }


    /**
     * Both self-reposting runnables are removed so that they stop while the screen is not visible;
     * onResume posts them again.
     */
    @Override
    protected void onStop() {
        super.onStop();


        if (seekBarUpdater != null) {
            seekBar.removeCallbacks(seekBarUpdater);

        }
        if (sleepCountdownTask != null) {
            confirmButton.removeCallbacks(sleepCountdownTask);

        }

    }

    /**
     * Each transport click defers the service call by 200 ms through a new Handler on the main
     * thread. After cycling either shuffle or repeat, both icons are read back from the service.
     */
    private void setupButtons() {

        btnEqualizer.setOnClickListener(v -> MusicUtils.openEqualizer(NowPlayingActivity.this));
        btnSleep.setOnClickListener(v -> {
            if (sleepDialog != null) {
                sleepDialog.show();
            }
        });

        btnShuffle.setOnClickListener(v -> {
            MusicServiceHelper.cycleShuffleMode();
            updateShuffleIcon();
            updateRepeatIcon();

        });
        btnSkiprevious.setOnClickListener(v -> {
            new Handler().postDelayed(() -> MusicServiceHelper.previous(NowPlayingActivity.this, true), 200);

        });
        // The initial icon is set from the service's current state with false, which skips the
        // animation.
        btnPausePlay.setImageDrawable(this.playPauseIcon);
        if (MusicServiceHelper.isPlaying()) {
            playPauseIcon.showPause(false);
        } else {
            playPauseIcon.showPlay(false);
        }
        btnPausePlay.setOnClickListener(v -> {
            // The icon is animated at once on tap; the 50 ms updater then sets the service's real
            // state once isPlaying differs from it.
            playPauseIcon.showPlay(true);
            playPauseIcon.showPause(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    MusicServiceHelper.playOrPause();

                }
            }, 200);

        });
        btnSkipNext.setOnClickListener(v ->

                new Handler().postDelayed(() -> MusicServiceHelper.next(), 200));
        btnRepeat.setOnClickListener(v -> {
            MusicServiceHelper.cycleRepeatMode();
            updateRepeatIcon();
            updateShuffleIcon();
        });
        btnPlayVideoYoutube.setOnClickListener(v -> {

            // The same "KEY_IMG_DATA" check as in onResume stops the button from opening
            // PlayVideoActivity when there is no real video id.
            TrackInfo trackInfo = MusicUtils2.findImageOptions(MusicServiceHelper.getCurrentAudioId(),
                    settings.queueEntries);
            if (!trackInfo.getVideoId().equals("KEY_IMG_DATA")) {
                settings.videoTrack = trackInfo;


                this.startActivity(new Intent(this, PlayVideoActivity.class));
            }

        });


        // The seek listener is set before refreshUi, because updateSongInfo sets the seek bar's
        // range and starts the updater.
        setupSeekBar();
        refreshUi();
    }

    private void openPlayingQueue() {
        if (settings.streamingMode) {
            startActivity(new Intent(this, PlayingQueueStreamingActivity.class));

        } else
            startActivity(new Intent(this, PlayingQueueActivity.class));

    }

    private void refreshUi() {
        // Refreshes the song text and both mode icons from the service state.
        updateSongInfo();
        updateShuffleIcon();
        updateRepeatIcon();
    }

    /**
     * Sets the title, artist and seek-bar range from the service. The maximum is the duration in
     * milliseconds, the same unit as position(). Any pending updater is removed before one is
     * posted again, so repeated calls keep a single loop running instead of multiplying it.
     */
    public void updateSongInfo() {


        if (txtPlayingSongTitle != null) {
            txtPlayingSongTitle.setText(MusicServiceHelper.getTrackName());
        }
        if (txtPlayingSongArtist != null)
            txtPlayingSongArtist.setText(MusicServiceHelper.getArtistName());


        if (seekBar != null) {
            seekBar.setMax((int) MusicServiceHelper.duration());
            if (seekBarUpdater != null)
                seekBar.removeCallbacks(seekBarUpdater);
            seekBar.postDelayed(this.seekBarUpdater, 50);

        }
    }

    public void updatePlayPauseIcon() {
        // Compares against the cached state so the icon is redrawn only on an actual change, not
        // on every 50 ms tick.
        if (isPlaying != MusicServiceHelper.isPlaying()) {
            this.isPlaying = MusicServiceHelper.isPlaying();
            if (isPlaying) {
                this.playPauseIcon.showPause(false);
            } else {
                this.playPauseIcon.showPlay(false);
            }
        }

    }

    /**
     * Shuffle mode 0 shows white and 1 shows red; any other value leaves the colour unchanged.
     */
    public void updateShuffleIcon() {
        if (MusicServiceHelper.getShuffleMode() == 0) {
            btnShuffle.setColor(Color.WHITE);
        }

        if (MusicServiceHelper.getShuffleMode() == 1) {
            btnShuffle.setColor(Color.RED);
        }


    }

    /**
     * Repeat modes 0, 1 and 2 map to the off, once and all icons; any other value leaves the icon
     * as it was.
     */
    public void updateRepeatIcon() {

        if (MusicServiceHelper.getRepeatMode() == 0) {
            btnRepeat.setIcon(MaterialDrawableBuilder.IconValue.REPEAT_OFF);
        }
        if (MusicServiceHelper.getRepeatMode() == 1) {
            btnRepeat.setIcon(MaterialDrawableBuilder.IconValue.REPEAT_ONCE);
        }
        if (MusicServiceHelper.getRepeatMode() == 2) {
            btnRepeat.setIcon(MaterialDrawableBuilder.IconValue.REPEAT);
        }

    }

    /**
     * Runs every 50 ms. A position of 0 or less is treated as loading and shows the indicator
     * once, and the first positive position hides it. Times are shown in seconds: a position of
     * 125000 ms is passed as 125.
     */
    public Runnable seekBarUpdater = new Runnable() {
        @Override
        public void run() {


            if (seekBar != null) {
                long currentPosition = MusicServiceHelper.position();


                seekBar.setProgress((int) currentPosition);

                if (currentPosition <= 0) {
                    if (loadingIndicator != null) {
                        if (!loadingShown) {
                            loadingIndicator.show();
                            loadingShown = true;

                        }

                    }

                }
                if (currentPosition > 0) {

                    if (loadingShown) {
                        if (loadingIndicator != null) {

                            loadingIndicator.hide();
                            loadingShown = false;
                        }
                    }
                }

                if (txtCurrentTime != null) {
                    txtCurrentTime.setText(MusicUtils.formatDuration(NowPlayingActivity.this, currentPosition / 1000));
                    updatePlayPauseIcon();
                }
                if (txtDuration != null)
                    txtDuration.setText(MusicUtils.formatDuration(NowPlayingActivity.this,
                            MusicServiceHelper.duration() / 1000));

                // In streaming mode the duration may not be known when playback starts, so the
                // maximum is read again during the first 10 s (positions from 1 to 10000 ms).
                if (settings.streamingMode) {
                    if (currentPosition > 0 && currentPosition <= 10000)
                        seekBar.setMax((int) MusicServiceHelper.duration());

                }


            }
            // A change in the service's audio id is how this screen learns the track moved on; it
            // then reloads the text and the background.
            if (settings.lastTrackId != MusicServiceHelper.getCurrentAudioId()) {

                settings.lastTrackId = MusicServiceHelper.getCurrentAudioId();

                updateSongInfo();
                loadBackgroundForCurrent();

            }
            // Reposts unconditionally; only removeCallbacks in onStop or updateSongInfo stops the
            // loop.
            seekBar.postDelayed(seekBarUpdater, 50);
        }
    };

    private void setupSeekBar() {
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser filters out the updater's own setProgress calls, which would
                    // otherwise seek the player to the reported position on every tick.
                    if (fromUser) {
                        MusicServiceHelper.seek((long) progress);
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        }
    }

    /**
     * Used when album art fails. It builds a search term from the track name plus the artist with
     * "unknown" removed, so "Song" by "unknown" becomes "Song " with a trailing space. The default
     * background is shown first. Without network or with video suggestions disabled it stops
     * there. Otherwise it loads the thumbnail of a stored entry for the current id, or searches
     * for one.
     */
    private void loadArtwork() {


        String searchTerm = MusicServiceHelper.getTrackName();
        showDefaultBackground();
        btnPlayVideoYoutube.setVisibility(View.GONE);


        if (MusicServiceHelper.getArtistName() != null)
            searchTerm += " " + MusicServiceHelper.getArtistName().replace("unknown", "");

        if (!NetworkUtils.isConnected()) {
            showDefaultBackground();
            return;
        }
        if (!AppSettings2.isVideoSuggestionEnabled()) {
            showDefaultBackground();
            return;
        }


        if (settings.queueEntries.size() > 0) {
            boolean check = false;
            for (int i = 0; i < settings.queueEntries.size(); i++) {
                // The loop does not break, so every matching entry starts a load, and the last
                // match sets backgroundUrl.
                if (MusicServiceHelper.getCurrentAudioId() == settings.queueEntries.get(i).getSequence()) {

                    settings.streamTracks = new ArrayList<>();

                    backgroundUrl = settings.queueEntries.get(i).getTrack().getThumbnailUrl();

                    loadBackgroundFromUrl(backgroundUrl);

                    check = true;
                }
            }
            if (!check) {

                loadSongFromSearch(searchTerm);


            }


        } else {


            loadSongFromSearch(searchTerm);




        }


    }


    /**
     * With a cached settings.backgroundDrawable, it cross-fades over 200 ms from the current
     * backdrop, or sets the drawable directly if there is none. The rotating image then comes from
     * the cached bitmap, or from the album art of settings.currentAlbumId, and a loaded bitmap is
     * cached. Without a cached drawable, the album art is loaded and blurred instead. Load
     * failures leave the current images in place.
     */
    private void showDefaultBackground() {

        btnPlayVideoYoutube.setVisibility(View.GONE);
        if (settings.backgroundDrawable != null) {
            if (mScreenBackground.getDrawable() != null) {
                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
                        mScreenBackground.getDrawable(),
                        settings.backgroundDrawable
                });
                mScreenBackground.setImageDrawable(transitionDrawable);
                transitionDrawable.startTransition(200);

            } else {
                mScreenBackground.setImageDrawable(settings.backgroundDrawable);
            }
            if (settings.backgroundBitmap != null) {
                this.mImageRotateBackground.setImageBitmap(settings.backgroundBitmap);
            } else {
                ImageLoader.getInstance().displayImage(MusicUtils.albumArtUri(settings.currentAlbumId).toString(), mImageRotateBackground, new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnFail(R.drawable.default_album_art).build(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        settings.backgroundBitmap = loadedImage;
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }
                });
            }
        } else {
            ImageLoader.getInstance().loadImage(MusicUtils.albumArtUri(settings.currentAlbumId).toString(), new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnFail(R.drawable.default_album_art).build(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    applyBlurredBackground(loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }
            });

        }
    }

    /**
     * Blurring runs in BlurTask's background step, and the result is applied on the main thread in
     * onPostExecute.
     */
    public void applyBlurredBackground(Bitmap loadedImage) {
        NowPlayingActivity.BlurTask blurTask = this.new BlurTask();
        blurTask.execute(new Bitmap[]{loadedImage});
    }


    /**
     * Streaming mode takes artwork from the queue item at index getQueuePosition(). Otherwise it loads
     * album art, and if that fails it falls back to loadArtwork().
     */
    private void loadBackgroundForCurrent() {
        btnPlayVideoYoutube.setVisibility(View.GONE);

        if (settings.streamingMode) {
            // The queue is fetched only while the cache is empty; the bounds check keeps
            // getQueuePosition() from indexing outside it.
            if (queueItems.size() == 0)
                queueItems = MusicServiceHelper.getQueue();

            if (queueItems.size() > 0 && MusicServiceHelper.getQueuePosition() >= 0
                    && MusicServiceHelper.getQueuePosition() < queueItems.size()) {

                loadBackgroundFromUrl(toHighResUrl(queueItems.get(MusicServiceHelper.getQueuePosition()).getArtworkUrl()));


            }
            return;


        }
        // Local mode: the album art for the service's current album id is cross-faded into the
        // rotating image and blurred for the backdrop, and a failure falls back to loadArtwork.
        ImageLoader.getInstance().loadImage(MusicUtils.albumArtUri(MusicServiceHelper.getCurrentAlbumId()).toString(), new DisplayImageOptions.Builder()

                .cacheInMemory(true).showImageOnFail(R.drawable.default_album_art).build(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                crossFadeImage(NowPlayingActivity.this,
                        NowPlayingActivity.this.mImageRotateBackground, loadedImage);
                applyBlurredBackground(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                loadArtwork();
            }
        });
    }

    /**
     * String.replace swaps every "large", so ".../abc-large.jpg" becomes ".../abc-t500x500.jpg"; a
     * URL without "large" comes back unchanged.
     */
    public String toHighResUrl(String url) {
        return url.replace("large", "t500x500");
    }

    private void loadBackgroundFromUrl(String url) {
        if (url.contains("drawable://"))
            showDefaultBackground();
        else
            ImageLoader.getInstance().loadImage(url

                    , new DisplayImageOptions.Builder()
                    .cacheInMemory(true).showImageOnFail(R.drawable.default_album_art).build(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    crossFadeImage(NowPlayingActivity.this, NowPlayingActivity.this.mImageRotateBackground, loadedImage);

                    applyBlurredBackground(loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }
            });
    }


    /**
     * Fades the view out, swaps in the bitmap only when the fade-out ends so the change is hidden,
     * then fades the view back in.
     */
    public void crossFadeImage(Context context, final ImageView imageView, final Bitmap bitmap) {
        Animation fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        final Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setImageBitmap(bitmap);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                imageView.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.startAnimation(fadeOut);
    }


    /**
     * Blurs the first bitmap off the main thread and shows the result as the screen backdrop.
     */
    class BlurTask extends AsyncTask<Bitmap, Integer, Object> {

        private BlurTask() {
        }

        @Override
        protected Object doInBackground(Bitmap[] bitmaps) {
            return blurBitmaps(bitmaps);
        }


        @Override
        protected void onPostExecute(Object d) {
            showBlurredBackground((Drawable) d);
        }

        /**
         * Any exception from BlurHelper.blur is printed and returns null, and
         * showBlurredBackground then does nothing.
         */
        protected Drawable blurBitmaps(Bitmap... bitmaps) {
            Drawable drawable = null;
            try {
                drawable = BlurHelper.blur(bitmaps[0], NowPlayingActivity.this, 6);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return drawable;
        }

        protected void showBlurredBackground(Drawable drawable) {
            if (drawable != null) {
                // A 200 ms TransitionDrawable from the old backdrop to the new one avoids a hard
                // cut; with no old drawable, the new one is set directly.
                if (NowPlayingActivity.this.mScreenBackground.getDrawable() != null) {
                    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
                            NowPlayingActivity.this.mScreenBackground.getDrawable(),
                            drawable
                    });
                    NowPlayingActivity.this.mScreenBackground.setImageDrawable(transitionDrawable);
                    transitionDrawable.startTransition(200);
                } else {
                    NowPlayingActivity.this.mScreenBackground.setImageDrawable(drawable);
                }
                // The video button appears only when the artwork came from a remote URL rather
                // than the local default marker.
                if (!NowPlayingActivity.this.backgroundUrl.contains("drawable://")) {
                    NowPlayingActivity.this.btnPlayVideoYoutube.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Restores a persisted timer before building the dialog. For example, a saved duration of
     * 1,800,000 ms started 600,000 ms ago gives timeLeft = 1200 s, which is above 0, so the timer
     * counts as running (state 1). An expired or zeroed timer keeps the state already in settings.
     */
    private void setupSleepTimerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.sleep_timer_dialog, null);
        this.sleepMinutesInput = view.findViewById(R.id.et_sleeptimer);
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.confirmButton = view.findViewById(R.id.btn_confirm);
        this.txtSleepHint1 = view.findViewById(R.id.txt_sleep_hint);
        this.txtSleepHint2 = view.findViewById(R.id.txt_sleep_hint_2);

        long savedDuration = AppSettings2.getAlarmSetting();
        long savedStartTime = AppSettings2.getAlarmStartSetting();
        long timeLeft = (savedDuration - (System.currentTimeMillis() - savedStartTime)) / 1000;
        if (savedDuration > 0 && savedStartTime > 0 && timeLeft > 0) {
            settings.sleepDurationMillis = savedDuration;
            settings.sleepStartTime = savedStartTime;
            settings.sleepTimerState = 1;
        }
        if (settings.sleepTimerState == 0) {
            this.confirmButton.setText(getString(R.string.sleep_timer_confirm));
        }

        if (settings.sleepTimerState == 1) {
            showSleepCountdown();


            // Any queued countdown is removed before posting, so only one copy of the 100 ms loop
            // runs.
            if (sleepCountdownTask != null) {

                this.confirmButton.removeCallbacks(this.sleepCountdownTask);
            }
            this.confirmButton.postDelayed(sleepCountdownTask, 100);

        }


        this.confirmButton.setOnClickListener(v -> {
            // The confirm button toggles: while a timer runs it cancels it, and otherwise it
            // starts one from the entered minutes.
            if (settings.sleepTimerState != 0) {
                settings.sleepTimerState = 0;

                cancelSleepAlarm(getApplicationContext());


                resetSleepTimerUi();

                if (sleepCountdownTask != null) {

                    this.confirmButton.removeCallbacks(this.sleepCountdownTask);
                }

            } else if (!this.sleepMinutesInput.getText().toString().equals("")) {
                // A parse failure leaves minutes at 0, so nothing starts after the toast; an entry
                // of 0 or a negative number is ignored the same way.
                long minutes=0;
                try {
                    minutes = Long.parseLong(this.sleepMinutesInput.getText().toString());
                }catch (NumberFormatException e){
                    ToastUtils.showShort(R.string.invalid_sleep_time);
                }

                if (minutes > 0) {
                    // Minutes to milliseconds: 15 minutes gives 900,000 ms.
                    settings.sleepDurationMillis = 1000 * minutes * 60;
                    settings.sleepTimerState = 1;

                    // scheduleSleepAlarm also sets sleepStartTime, which the countdown reads, so
                    // it has to run before the countdown is posted.
                    scheduleSleepAlarm(settings.sleepDurationMillis);
                    // Start the sleep countdown

                    if (sleepCountdownTask != null) {

                        this.confirmButton.removeCallbacks(this.sleepCountdownTask);
                    }

                    this.confirmButton.postDelayed(sleepCountdownTask, 100);

                    sleepDialog.cancel();
                    showSleepCountdown();

                }
            }
        });
        this.cancelButton.setOnClickListener(v -> NowPlayingActivity.this.sleepDialog.cancel());
        builder.setView(view);
        this.sleepDialog = builder.create();
    }

    private TextView txtSleepHint1;
    private TextView txtSleepHint2;

    /**
     * Running-timer mode: the button cancels, the hints are hidden, and the input field is
     * disabled because the countdown text is written into it.
     */
    private void showSleepCountdown() {
        this.confirmButton.setText(getString(R.string.sleep_timer_cancel));
        this.txtSleepHint1.setVisibility(View.GONE);
        this.txtSleepHint2.setVisibility(View.GONE);
        this.sleepMinutesInput.setEnabled(false);
    }

    /**
     * Input mode: the field is re-enabled with "00" and the hints are shown again.
     */
    private void resetSleepTimerUi() {
        this.confirmButton.setText(getString(R.string.sleep_timer_confirm));
        this.sleepMinutesInput.setText("00");
        this.txtSleepHint1.setVisibility(View.VISIBLE);
        this.txtSleepHint2.setVisibility(View.VISIBLE);
        this.sleepMinutesInput.setEnabled(true);
    }

    /**
     * Every 100 ms it recomputes the seconds left from the duration and start time. With 900,000
     * ms and 899,500 ms elapsed, integer division still shows 0; once the value turns negative,
     * the state goes back to 0 and the dialog resets.
     */
    public Runnable sleepCountdownTask = new Runnable() {
        @Override
        public void run() {
            if (NowPlayingActivity.this.sleepDialog != null && settings.sleepTimerState == 1) {
                remainingSeconds = (settings.sleepDurationMillis - (System.currentTimeMillis() - settings.sleepStartTime)) / 1000;
            }
            if (NowPlayingActivity.this.remainingSeconds >= 0) {
                NowPlayingActivity.this.sleepMinutesInput.setText(MusicUtils.formatDuration(NowPlayingActivity.this, NowPlayingActivity.this.remainingSeconds));
                NowPlayingActivity.this.confirmButton.postDelayed(this, 100);
                return;
            }
            settings.sleepTimerState = 0;

            NowPlayingActivity.this.resetSleepTimerUi();
            if (sleepCountdownTask != null) {

                NowPlayingActivity.this.confirmButton.removeCallbacks(this);
            }
        }
    };

    /**
     * Cancels the alarm through the shared PendingIntent and zeroes the persisted values, so
     * setupSleepTimerDialog does not restore this timer later.
     */
    public void cancelSleepAlarm(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(settings.alarmIntent);
        AppSettings2.setAlarmSetting(0);
        AppSettings2.setAlarmStartSetting(0);
    }

    /**
     * Stores the start time and duration before scheduling a wake-up broadcast at now + time. On
     * KitKat and later, setExact is used because plain set may be deferred there.
     */
    public void scheduleSleepAlarm(long time) {
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        settings.sleepStartTime = System.currentTimeMillis();
        AppSettings2.setAlarmStartSetting(settings.sleepStartTime);
        AppSettings2.setAlarmSetting(time);
        if (MusicUtils.isAtLeastKitKat()) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + time,
                    settings.alarmIntent);

        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + time,
                    settings.alarmIntent);

        }


        ToastUtils.showShort(R.string.timer_activated);
    }
}
