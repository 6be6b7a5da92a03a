/*
 * Gson model for a YouTube search response, parsed by searchVideos and getRelatedVideos. Each
 * item's id object carries the videoId, and nextPageToken leads to the next page.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {

  @Expose
  @SerializedName("nextPageToken")
  public String nextPageToken;
  @Expose
  @SerializedName("items")
  public List<SearchItem> items = null;

  public class SearchItem {

    @Expose
    @SerializedName("id")
    public SearchItemId id;
  }

  public class SearchItemId {

    @Expose
    @SerializedName("videoId")
    public String videoId;
  }


}
