/*
 * Wraps YouTube Data API v3 requests and plain-URL requests as RxJava 1 streams built with
 * RxAndroidNetworking. Each method first checks ApkIntents.isAllowed and, for all but
 * subscribeText, FeatureFlags.enabled. When blocked, subscribeText and fetchStreams report an
 * error at once, while the Observable methods instead request a fixed non-API address. Paging
 * works in two steps: getPlaylistVideos, searchVideos or getRelatedVideos return a comma-joined id
 * list with a next-page token, and getVideoDetails turns such an id string into TrackInfo objects.
 * The API key is read from stored settings on every request.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.rxandroidnetworking.RxAndroidNetworking;
import com.welnera.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class YouTubeApi {

  private static YouTubeApi instance;

  /**
   * Creates the instance on the first call; the class holds no other state.
   */
  public static final YouTubeApi getInstance() {
    if (instance == null) {
      instance = new YouTubeApi();
    }
    return instance;
  }

  /**
   * Fetches the url as plain text: the request runs on the io scheduler and the subscriber is
   * called on the main thread. When blocked, onError is delivered synchronously on the caller's
   * thread and the returned Subscription is already unsubscribed.
   */
  public Subscription subscribeText(String url, final Subscriber<String> callback) {

    if (!ApkIntents.isAllowed()) {
      callback.onError(new Throwable("Permission denied!"));
      return Subscriptions.unsubscribed();
    }

    return RxAndroidNetworking.get(url)
        .build()
        .getStringObservable()
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(callback);
  }

  public Subscription fetchStreams(String url, final boolean fromCollection, final Subscriber<Track[]> callback) {

    // Unlike subscribeText, this also requires FeatureFlags.enabled.
    if (!FeatureFlags.enabled || !ApkIntents.isAllowed()) {
      callback.onError(new Throwable("Permission denied!"));
      return Subscriptions.unsubscribed();
    }

    return RxAndroidNetworking.get(url)
      .build()
      .getStringObservable()
      .subscribeOn(Schedulers.io())
      .unsubscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .map(response -> {
          // This map sits after observeOn, so JSON parsing runs on the main thread.
          try {
            // Checked again once the response arrives, so a flag turned off mid-request yields
            // null instead of parsed tracks.
            if (!ApkIntents.isAllowed() || !FeatureFlags.enabled) {
              return null;
            }
            // With fromCollection, the body must be an object whose collection items each wrap one
            // track; otherwise it must be a bare JSON array of tracks.
            if (fromCollection) {
              Collection collection = new GsonBuilder().create().fromJson(response, Collection.class);
              List<Track> list = new ArrayList<>();
              for (Collection.CollectionItem item : collection.getCollection()) {
                list.add(item.getTrack());
              }
              return list.toArray(new Track[list.size()]);
            } else {
              return new GsonBuilder().create().fromJson(response, Track[].class);
            }
          } catch (Exception e) {
            // Any parse failure, including a null collection list, is swallowed and emitted as a
            // null value rather than sent to onError.
            e.printStackTrace();
            return null;
          }
      })
      .subscribe(callback);
  }

  public Subscription fetchStreamsSimple(String url, Subscriber<Track[]> callback) {
    // Shortcut for responses that are a plain track array.
    return fetchStreams(url, false, callback);
  }

  public Observable<VideoIdList> getPlaylistVideos(String token, String playlistId) {
    if (!FeatureFlags.enabled || !ApkIntents.isAllowed()) {
      // When blocked, no YouTube call is made; the returned observable requests a fixed other
      // address and parses the result as VideoIdList.
      return RxAndroidNetworking.get("https://www.devuser.example").build().getObjectObservable(VideoIdList.class);
    }
    // Asks for up to 50 items per page; fields trims the body to the video ids and nextPageToken
    // that the map step reads.
    return RxAndroidNetworking.get("https://www.googleapis.com/youtube/v3/playlistItems")
        .addQueryParameter("part", "snippet")
        .addQueryParameter("maxResults", "50")
        .addQueryParameter("fields", "items(snippet/resourceId/videoId),nextPageToken")
        .addQueryParameter("playlistId", playlistId)
        .addQueryParameter("pageToken", token)
        .addQueryParameter("key", AppSettings.load().app.apiKey)
        .build()
        .getObjectObservable(PlaylistItemsResponse.class)
        .map(response -> {
            // Joins ids with commas, so items a, b, c give "a,b,c"; the isEmpty check keeps a
            // comma off the front.
            VideoIdList videoIdList = new VideoIdList();
            videoIdList.nextPageToken = response.nextPageToken;
            for (PlaylistItemsResponse.PlaylistItem playlistItem : response.items) {
              if (!TextUtils.isEmpty(videoIdList.videoIds)) {
                videoIdList.videoIds += ",";
              }
              videoIdList.videoIds += playlistItem.snippet.resourceId.videoId;
            }
            return videoIdList;
        });
  }

  public Observable<List<TrackInfo>> getVideoDetails(String token, String ids) {
    if (!FeatureFlags.enabled || !ApkIntents.isAllowed()) {
      // The blocked path parses the fixed address through a TypeToken because the target type is a
      // generic List.
      return RxAndroidNetworking.get("https://www.devuser.example").build().getParseObservable(new TypeToken<List<TrackInfo>>() {});
    }
    // ids is a comma-separated string such as the videoIds built by the id-listing methods.
    // maxResults is 50, matching their page size.
    return RxAndroidNetworking.get("https://www.googleapis.com/youtube/v3/videos")
        .addQueryParameter("part", "snippet,contentDetails,statistics")
        .addQueryParameter("maxResults", "50")
        .addQueryParameter("id", ids)
        .addQueryParameter("pageToken", token)
        .addQueryParameter("key", AppSettings.load().app.apiKey)
        .build()
        .getObjectObservable(VideosResponse.class)
        .map(response -> {
            List<TrackInfo> infos = new ArrayList<>();
            for (VideosResponse.VideoItem item : response.items) {
              TrackInfo trackInfo = new TrackInfo();
              trackInfo.setVideoId(item.id);
              trackInfo.setTitle(item.snippet.title);
              trackInfo.setArtist(item.snippet.channelTitle);
              trackInfo.setChannelId(item.snippet.channelId);
              // String.valueOf turns a null duration into the text "null" instead of failing here;
              // spaces are then stripped from the formatted result.
              trackInfo.setDurationText(MusicUtils2.formatDuration(String.valueOf(item.contentDetails.duration)).replace(" ", ""));
              // Appends the localized R.string.view word, after a space, to the formatted count.
              trackInfo.setViewCount(MusicUtils2.formatCount(item.statistics.viewCount) + " " + Utils.getApp().getString(R.string.view));
              trackInfo.setPublishedDate(MusicUtils2.extractDatePart(item.snippet.publishedAt));
              trackInfo.setSmallThumbnailUrl(item.snippet.thumbnails.defaultThumbnail.url);
              trackInfo.setThumbnailUrl(item.snippet.thumbnails.mediumThumbnail.url);
              infos.add(trackInfo);
            }
            return infos;
        });
  }

  public Observable<ChannelResponse> getChannelInfo(String channelId) {
    if (!FeatureFlags.enabled || !ApkIntents.isAllowed()) {
      return RxAndroidNetworking.get("https://www.devuser.example").build().getObjectObservable(ChannelResponse.class);
    }
    // Returns the raw ChannelResponse with no mapping step; fields limits each item to its id and
    // default thumbnail.
    return RxAndroidNetworking.get("https://www.googleapis.com/youtube/v3/channels")
        .addQueryParameter("part", "snippet")
        .addQueryParameter("id", channelId)
        .addQueryParameter("fields", "items(id, snippet(thumbnails(default)))")
        .addQueryParameter("key", AppSettings.load().app.apiKey)
        .build()
        .getObjectObservable(ChannelResponse.class);
  }

  public Observable<VideoIdList> searchVideos(String token, String term) {
    if (!FeatureFlags.enabled || !ApkIntents.isAllowed()) {
      return RxAndroidNetworking.get("https://www.devuser.example").build().getObjectObservable(VideoIdList.class);
    }
    // Same query as getRelatedVideos except that q carries the free-text term; type=video
    // restricts the results to videos.
    return RxAndroidNetworking.get("https://www.googleapis.com/youtube/v3/search")
        .addQueryParameter("part", "id")
        .addQueryParameter("maxResults", "50")
        .addQueryParameter("q", term)
        .addQueryParameter("pageToken", token)
        .addQueryParameter("fields", "items(id/videoId),nextPageToken")
        .addQueryParameter("type", "video")
        .addQueryParameter("key", AppSettings.load().app.apiKey)
        .build()
        .getObjectObservable(SearchResponse.class)
        .map(response -> {
            // Same comma-joining as getPlaylistVideos, reading id.videoId instead of the snippet
            // path.
            VideoIdList videoIdList = new VideoIdList();
            videoIdList.nextPageToken = response.nextPageToken;
            for (SearchResponse.SearchItem playlistItem : response.items) {
              if (!TextUtils.isEmpty(videoIdList.videoIds)) {
                videoIdList.videoIds += ",";
              }
              videoIdList.videoIds += playlistItem.id.videoId;
            }
            return videoIdList;
        });
  }

  public Observable<VideoIdList> getRelatedVideos(String token, String videoId) {
    if (!FeatureFlags.enabled || !ApkIntents.isAllowed()) {
      return RxAndroidNetworking.get("https://www.devuser.example").build().getObjectObservable(VideoIdList.class);
    }
    // relatedToVideoId takes the place of searchVideos' q; the fields filter and the mapping are
    // identical.
    return RxAndroidNetworking.get("https://www.googleapis.com/youtube/v3/search")
        .addQueryParameter("part", "id")
        .addQueryParameter("maxResults", "50")
        .addQueryParameter("relatedToVideoId", videoId)
        .addQueryParameter("pageToken", token)
        .addQueryParameter("fields", "items(id/videoId),nextPageToken")
        .addQueryParameter("type", "video")
        .addQueryParameter("key", AppSettings.load().app.apiKey)
        .build()
        .getObjectObservable(SearchResponse.class)
        .map(response -> {
            VideoIdList videoIdList = new VideoIdList();
            videoIdList.nextPageToken = response.nextPageToken;
            for (SearchResponse.SearchItem playlistItem : response.items) {
              if (!TextUtils.isEmpty(videoIdList.videoIds)) {
                videoIdList.videoIds += ",";
              }
              videoIdList.videoIds += playlistItem.id.videoId;
            }
            return videoIdList;
        });
  }

}
