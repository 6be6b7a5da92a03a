/*
 * Gson model for a YouTube videos response. getVideoDetails copies each item's id, title, channel,
 * publish time, duration, view count and both thumbnail URLs into a TrackInfo.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideosResponse {

  /**
   * Stays null when the response has no items key.
   */
  @Expose
  @SerializedName("items")
  public List<VideoItem> items = null;


  public class VideoItem {

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("snippet")
    public VideoSnippet snippet;
    @Expose
    @SerializedName("contentDetails")
    public ContentDetails contentDetails;
    @Expose
    @SerializedName("statistics")
    public VideoStatistics statistics;

  }

  public class VideoSnippet {

    @Expose
    @SerializedName("publishedAt")
    public String publishedAt;
    @Expose
    @SerializedName("channelId")
    public String channelId;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("thumbnails")
    public ThumbnailSet thumbnails;
    @Expose
    @SerializedName("channelTitle")
    public String channelTitle;

  }

  public class VideoStatistics {

    /**
     * Kept as the String received and formatted later by MusicUtils2.formatCount.
     */
    @Expose
    @SerializedName("viewCount")
    public String viewCount;

  }

  public class ContentDetails {

    /**
     * The raw duration string handed to MusicUtils2.formatDuration.
     */
    @Expose
    @SerializedName("duration")
    public String duration;

  }

  public class DefaultThumbnail {

    @Expose
    @SerializedName("url")
    public String url;

  }

  public class MediumThumbnail {

    @Expose
    @SerializedName("url")
    public String url;

  }

  /**
   * getVideoDetails reads both the default and medium urls without null checks, so both must be
   * present.
   */
  public class ThumbnailSet {

    @Expose
    @SerializedName("default")
    public DefaultThumbnail defaultThumbnail;
    @Expose
    @SerializedName("medium")
    public MediumThumbnail mediumThumbnail;

  }

}
