package unnamed;

import java.util.List;

/**
 * Maps the snippet, contentDetails and statistics parts. viewCount and duration stay strings as
 * sent. duration is ISO 8601 text such as PT4M13S and is formatted by the caller.
 */
public class VideosResponse {

  @JsonExposed
  @JsonKey(value = "items")
  public List<VideoItem> items = null;


  public class VideoItem {

    @JsonExposed
    @JsonKey(value = "id")
    public String id;
    @JsonExposed
    @JsonKey(value = "snippet")
    public VideoSnippet snippet;
    @JsonExposed
    @JsonKey(value = "contentDetails")
    public ContentDetails contentDetails;
    @JsonExposed
    @JsonKey(value = "statistics")
    public VideoStatistics statistics;

  }

  public class VideoSnippet {

    @JsonExposed
    @JsonKey(value = "publishedAt")
    public String publishedAt;
    @JsonExposed
    @JsonKey(value = "channelId")
    public String channelId;
    @JsonExposed
    @JsonKey(value = "title")
    public String title;
    @JsonExposed
    @JsonKey(value = "thumbnails")
    public ThumbnailSet thumbnails;
    @JsonExposed
    @JsonKey(value = "channelTitle")
    public String channelTitle;

  }

  public class VideoStatistics {

    @JsonExposed
    @JsonKey(value = "viewCount")
    public String viewCount;

  }

  public class ContentDetails {

    @JsonExposed
    @JsonKey(value = "duration")
    public String duration;

  }

  public class DefaultThumbnail {

    @JsonExposed
    @JsonKey(value = "url")
    public String url;

  }

  public class MediumThumbnail {

    @JsonExposed
    @JsonKey(value = "url")
    public String url;

  }

  public class ThumbnailSet {

    @JsonExposed
    @JsonKey(value = "default")
    public DefaultThumbnail defaultThumbnail;
    @JsonExposed
    @JsonKey(value = "medium")
    public MediumThumbnail mediumThumbnail;

  }

}
