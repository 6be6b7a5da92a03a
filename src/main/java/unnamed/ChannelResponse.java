package unnamed;

import java.util.List;

/**
 * Maps only what the channels request's fields filter keeps, which is id and the "default"
 * thumbnail url. items stays null until the response is parsed.
 */
public class ChannelResponse {

  @JsonExposed
  @JsonKey(value = "items")
  public List<ChannelItem> items = null;

  public class ChannelItem {

    @JsonExposed
    @JsonKey(value = "id")
    public String id;
    @JsonExposed
    @JsonKey(value = "snippet")
    public ChannelSnippet snippet;
  }

  public class ChannelSnippet {

    @JsonExposed
    @JsonKey(value = "thumbnails")
    public ThumbnailMap thumbnails;
  }

  public class ThumbnailMap {

    @JsonExposed
    @JsonKey(value = "default")
    public ChannelThumbnail defaultThumbnail;
  }

  public class ChannelThumbnail {

    @JsonExposed
    @JsonKey(value = "url")
    public String url;
  }
}
