package unnamed;

import java.util.List;

/**
 * Maps only nextPageToken and snippet.resourceId.videoId, matching the fields filter in
 * getPlaylistVideos. nextPageToken is absent on the last page.
 */
public class PlaylistItemsResponse {

  @JsonExposed
  @JsonKey(value = "nextPageToken")
  public String nextPageToken;
  @JsonExposed
  @JsonKey(value = "items")
  public List<PlaylistItem> items = null;

  public class PlaylistItem {

    @JsonExposed
    @JsonKey(value = "snippet")
    public PlaylistItemSnippet snippet;
  }

  public class PlaylistItemSnippet {

    @JsonExposed
    @JsonKey(value = "resourceId")
    public ResourceId resourceId;
  }

  public class ResourceId {

    @JsonExposed
    @JsonKey(value = "videoId")
    public String videoId;
  }



}
