/*
 * Gson model for a YouTube playlistItems response. It holds the paging token and each item's video
 * id, reached through snippet.resourceId.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaylistItemsResponse {

  /**
   * Null on the last page; passed through into VideoIdList.
   */
  @Expose
  @SerializedName("nextPageToken")
  public String nextPageToken;
  @Expose
  @SerializedName("items")
  public List<PlaylistItem> items = null;

  public class PlaylistItem {

    @Expose
    @SerializedName("snippet")
    public PlaylistItemSnippet snippet;
  }

  public class PlaylistItemSnippet {

    @Expose
    @SerializedName("resourceId")
    public ResourceId resourceId;
  }

  public class ResourceId {

    @Expose
    @SerializedName("videoId")
    public String videoId;
  }



}
