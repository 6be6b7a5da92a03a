/*
 * Holds one page of comma-joined video ids together with the next page token.
 */
package unnamed;

public class VideoIdList {
  public String nextPageToken;
  public String videoIds;

  public VideoIdList() {
    // Starts as an empty string, not null, so appending with += never produces a leading "null".
    videoIds = "";
  }
}
