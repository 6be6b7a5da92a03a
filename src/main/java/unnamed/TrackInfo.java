/*
 * Serializable bean in which each accessor pair reads and writes one private field whose name
 * differs from the accessor's. The pairing noted below therefore decides where a value is stored.
 */
package unnamed;

import java.io.Serializable;

/**
 * Plain holder of display metadata for one search result. Every field is a string, null until set,
 * and no format is enforced on the duration text or the published date.
 */
public class TrackInfo implements Serializable {

    /**
     * label backs getTitle and setTitle; artist is the only field whose name matches its
     * accessors.
     */
    private String label;
    private String thumbnail;

    /**
     * Stored in the thumbnail field.
     */
    public String getVideoId() {
        return thumbnail;
    }

    public void setVideoId(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return label;
    }

    public void setTitle(String label) {
        this.label = label;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    private String artist;

    /**
     * Stored in the duration field.
     */
    public String getThumbnailUrl() {
        return duration;
    }

    public void setThumbnailUrl(String duration) {
        this.duration = duration;
    }

    private String duration;
    private String genre;

    /**
     * Stored in the genre field.
     */
    public String getChannelThumbnailUrl() {
        return genre;
    }

    public void setChannelThumbnailUrl(String genre) {
        this.genre = genre;
    }

    private String permalink;

    /**
     * Stored in the permalink field.
     */
    public String getViewCount() {
        return permalink;
    }

    public void setViewCount(String permalink) {
        this.permalink = permalink;
    }

    private String description;

    /**
     * Stored in the description field.
     */
    public String getDurationText() {
        return description;
    }

    public void setDurationText(String description) {
        this.description = description;
    }

    private String album;

    /**
     * Stored in the album field.
     */
    public String getChannelId() {
        return album;
    }

    public void setChannelId(String album) {
        this.album = album;
    }

    private String year;

    /**
     * Stored in the year field.
     */
    public String getPublishedDate() {
        return year;
    }

    public void setPublishedDate(String year) {
        this.year = year;
    }

    private String copyright;

    public String getSmallThumbnailUrl() {
        return copyright;
    }

    public void setSmallThumbnailUrl(String copyright) {
        this.copyright = copyright;
    }
}
