/*
 * Gson model of a track and its uploader, where the derived getters fill gaps: getStreamUrl builds
 * the url and appends the client id, and getArtworkUrl falls back to the user's avatar. Because
 * getId reuses the stream url, anything keyed by id depends on PlayerState's clientId at call
 * time.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Track {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("stream_url")
    private String streamUrl;

    @Expose
    @SerializedName("uri")
    private String uri;

    @Expose
    @SerializedName("artwork_url")
    private String artworkUrl;

    /**
     * Counts are kept as text, so no numeric parsing or validation happens in this class.
     */
    @Expose
    @SerializedName("playback_count")
    private String playbackCount;

    @Expose
    @SerializedName("user")
    private User user;

    @Expose
    @SerializedName("likes_count")
    private String likesCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Without stream_url this falls back to uri + "/stream" and caches it in the field; a null uri
     * yields "null/stream". For a uri U the result is "U/stream?client_id=" followed by the player
     * clientId.
     */
    public String getStreamUrl() {
        if (streamUrl == null) {
            streamUrl = uri + "/stream";
        }
        // A url that already holds the query is returned as is, so repeated calls don't add the
        // parameter twice; only the exact text "?client_id=" is recognized.
        if (streamUrl.contains("?client_id=")) return streamUrl;
        else return streamUrl + "?client_id=" + PlayerState.getInstance().clientId;
    }

    /**
     * The stream url is the track's key (liked songs are stored under it).
     */
    public String getId() {
        return getStreamUrl();
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getArtworkUrl() {
        // A null artworkUrl together with a null user throws NullPointerException here.
        if (artworkUrl == null) {
            return user.avatarUrl;
        }
        return artworkUrl;
    }

    public void setArtworkUrl(String artworkUrl) {
        this.artworkUrl = artworkUrl;
    }

    public String getPlaybackCount() {
        return playbackCount;
    }

    public void setPlaybackCount(String playbackCount) {
        this.playbackCount = playbackCount;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public static class User {

        @Expose
        @SerializedName("avatar_url")
        private String avatarUrl;

        @Expose
        @SerializedName("username")
        private String username;

        /**
         * Only the username is set, so avatarUrl stays null and a track with this user and no
         * artwork returns null artwork.
         */
        public User(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

    }

}
