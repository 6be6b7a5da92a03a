/*
 * Gson model for a YouTube Data API channels response, trimmed to each channel's id and default
 * thumbnail URL to match the fields filter that getChannelInfo sends.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelResponse {

  /**
   * Stays null when the response has no items key.
   */
  @Expose
  @SerializedName("items")
  public List<ChannelItem> items = null;

  public class ChannelItem {

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("snippet")
    public ChannelSnippet snippet;
  }

  public class ChannelSnippet {

    @Expose
    @SerializedName("thumbnails")
    public ThumbnailMap thumbnails;
  }

  public class ThumbnailMap {

    @Expose
    @SerializedName("default")
    public ChannelThumbnail defaultThumbnail;
  }

  public class ChannelThumbnail {

    @Expose
    @SerializedName("url")
    public String url;
  }
}
