package unnamed;

import java.util.List;

/**
 * Used by both searchVideos and getRelatedVideos. Both request type=video, so id.videoId is
 * filled.
 */
public class SearchResponse {

  @JsonExposed
  @JsonKey(value = "nextPageToken")
  public String nextPageToken;
  @JsonExposed
  @JsonKey(value = "items")
  public List<SearchItem> items = null;

  public class SearchItem {

    @JsonExposed
    @JsonKey(value = "id")
    public SearchItemId id;
  }

  public class SearchItemId {

    @JsonExposed
    @JsonKey(value = "videoId")
    public String videoId;
  }


}
