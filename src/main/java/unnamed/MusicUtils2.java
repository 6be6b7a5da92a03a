/*
 * Helpers for two SharedPreferences-backed lists, plus formatting and navigation shortcuts. The
 * "KEY_IMG_DATA" file maps a queue sequence number to a track's thumbnail, video id, title and
 * artist. The "key_like_new" file maps a stream URL to liked-song details. Both join their fields
 * with the "|*|*|" separator, and each parse method splits on it in the same field order its save
 * method wrote.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.ToastUtils;
import com.welnera.musicplayer.Activity.AlbumDetailActivity;
import com.welnera.musicplayer.Activity.ArtistDetailActivity;
import com.welnera.musicplayer.Activity.NowPlayingActivity;
import com.welnera.musicplayer.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class MusicUtils2 {

    /**
     * Scans the whole list, so if several entries share the sequence, the last one wins. If
     * nothing matches, the result is the placeholder from defaultImageOptions.
     */
    public static TrackInfo findImageOptions(long seq, ArrayList<QueueEntry> arrayList) {
        TrackInfo music = defaultImageOptions();
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getSequence() == seq) {
                music = arrayList.get(i).getTrack();
            }
        }

        return music;
    }

    public static TrackInfo defaultImageOptions() {
        TrackInfo music = new TrackInfo();
        music.setTitle("KEY_IMG_DATA");
        music.setArtist("KEY_IMG_DATA");
        music.setVideoId("KEY_IMG_DATA");
        music.setThumbnailUrl("drawable://" + R.drawable.ic_loading);
        return music;
    }

    /**
     * Stores the track under the decimal string of the sequence. A sequence that is already saved
     * is left alone, so the first save for a sequence is the one kept.
     */
    public static void saveImageOptions(Context context, TrackInfo music, long sequence) {
        String tag = String.valueOf(sequence);
        try {
            Map map = getSavedImageMap(context);
            if (!map.keySet().contains(tag)) {
                SharedPreferences pref;
                SharedPreferences.Editor editor;
                pref = context.getSharedPreferences("KEY_IMG_DATA", Context.MODE_PRIVATE);
                editor = pref.edit();
                editor.putString(tag, music.getThumbnailUrl()
                        + "|*|*|"
                        + music.getVideoId()
                        + "|*|*|"
                        + music.getTitle()
                        + "|*|*|"
                        + music.getArtist());
                // commit writes synchronously, so the entry is on disk before the method returns.
                editor.commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static Map getSavedImageMap(Context context) {
        return context.getSharedPreferences("KEY_IMG_DATA", Context.MODE_PRIVATE).getAll();
    }

    /**
     * Every key must parse as a long, or Long.parseLong throws. The small thumbnail is filled with
     * the same URL as the full thumbnail.
     */
    public static ArrayList<QueueEntry> parseImageOptions(Map<String, String> map) {
        ArrayList<QueueEntry> listTrack = new ArrayList<>();
        for (String key : map.keySet()) {
            QueueEntry track = new QueueEntry();
            track.setSequence(Long.parseLong(key));
            // Pattern.quote makes the separator literal, and the -1 limit keeps trailing empty
            // fields. An empty artist still yields four parts, so index 3 exists.
            String[] value = map.get(key).split(Pattern.quote("|*|*|"), -1);
            track.getTrack().setThumbnailUrl(value[0]);
            track.getTrack().setVideoId(value[1]);
            track.getTrack().setTitle(value[2]);
            track.getTrack().setArtist(value[3]);
            track.getTrack().setSmallThumbnailUrl(value[0]);
            listTrack.add(track);
        }

        return listTrack;
    }

    public static ArrayList<QueueEntry> loadImageOptions(Context context) {
        return parseImageOptions(getSavedImageMap(context));
    }

    /**
     * Turns durations such as "PT4M", "PT1H2M3S" or "PT45S" into "mm:ss", or "hh:mm:ss" when hours
     * are present. The three patterns are tried in turn until one parses.
     */
    public static String formatDuration(String duration) {
        Calendar calendar = new GregorianCalendar();
        // the API leaves out zero parts (PT4M, PT1H2M, PT1H5S): put them back so a pattern below parses
        if (!duration.contains("M")) duration = duration.replace("H", "H0M");
        // Example: "PT4M" contains M but lacks a trailing S, so it becomes "PT4M0S". The first
        // pattern parses it, giving minute 4 and second 0, and the method returns "04:00".
        if (!duration.endsWith("S")) duration += "0S";
        // check case duration minutes->seconds, then hour->minutes->seconds
        try {
            SimpleDateFormat format = new SimpleDateFormat("'PT'mm'M'ss'S'");
            calendar.setTime(format.parse(duration));
        } catch (ParseException e) {
            try {
                // Reached when an hour part makes the first pattern fail. "PT1H2M3S" parses here
                // to hour 1, minute 2, second 3 and returns "01:02:03".
                SimpleDateFormat format = new SimpleDateFormat("'PT'hh'H'mm'M'ss'S'");
                calendar.setTime(format.parse(duration));
            } catch (ParseException e1) {
                // check case duration include only seconds
                try {
                    // Reached for seconds-only input. "PT45S" fails the first two patterns at the
                    // S, parses here, and returns "00:45".
                    SimpleDateFormat format = new SimpleDateFormat("'PT'ss'S'");
                    calendar.setTime(format.parse(duration));
                } catch (ParseException e2) {
                }
            }
        }
        calendar.setTimeZone(TimeZone.getDefault());
        String hourHolder = "";
        // The hour prefix is added only when the hour is above zero. Every part is padded to two
        // digits.
        if (calendar.get(Calendar.HOUR) > 0) {
            hourHolder = String.valueOf(calendar.get(Calendar.HOUR)).length() == 1 ?
                    hourHolder + "0" + calendar.get(Calendar.HOUR) : hourHolder + calendar.get(Calendar.HOUR);
            hourHolder = hourHolder + ":";
        }
        String minHolder = String.valueOf(calendar.get(Calendar.MINUTE)).length() == 1 ?
                hourHolder + "0" + calendar.get(Calendar.MINUTE) : hourHolder + calendar.get(Calendar.MINUTE);
        minHolder = minHolder + ":";
        String secHolder = String.valueOf(calendar.get(Calendar.SECOND)).length() == 1 ?
                minHolder + "0" + calendar.get(Calendar.SECOND) : minHolder + calendar.get(Calendar.SECOND);
        return secHolder;
    }

    public static String extractDatePart(String string) {
        // The input must contain "T", or substring receives -1 and throws. An ISO timestamp yields
        // the part before its time section.
        return string.substring(0, string.indexOf("T"));
    }

    /**
     * Values below 1000 come back unchanged. Otherwise the base-1000 exponent picks the suffix
     * letter. Example: 1530000 gives exp 2, 1530000 / 1000² = 1.53, and the result is "1.5 M".
     */
    public static String formatCount(String string) {
        long  number = Long.parseLong(string);
        if (number < 1000) {
            return "" + number;
        }
        int exp = (int) (Math.log(number) / Math.log(1000));
        return String.format("%.1f %c", number / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }

    public static void startArtistDetail(Context context) {
        context.startActivity(new Intent(context, ArtistDetailActivity.class));
    }

    public static void startAlbumDetail(Context context) {
        context.startActivity(new Intent(context, AlbumDetailActivity.class));
    }

    public static void startNowPlaying(Activity activity) {
        Intent intent = new Intent(activity, NowPlayingActivity.class);
        activity.startActivity(intent);
        // The slide animation applies to the activity just started, so it has to follow
        // startActivity.
        activity.overridePendingTransition(R.anim.anim_slide_in, R.anim.anim_slide_out);
    }

    /**
     * Stores the song under its stream URL, so liking the same URL again overwrites the earlier
     * entry. apply saves asynchronously.
     */
    public static void addLikedSong(Context context, Track track) {
        try {
            Map map = getLikedSongMap(context);

            SharedPreferences sharedPref = context.getSharedPreferences("key_like_new", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(track.getStreamUrl(), track.getTitle()
                    + "|*|*|"
                    + track.getUser().getUsername()
                    + "|*|*|"
                    + track.getArtworkUrl()
                    + "|*|*|"
                    + track.getPlaybackCount()
                    + "|*|*|"
                    + track.getLikesCount());
            editor.apply();

            ToastUtils.showShort("Đã thêm bài hát vào danh sách yêu thích");

            // The map is read before the new entry is added. Once it already holds 2000 or more
            // songs, the first key in the map's iteration order is removed, whichever entry that
            // is. removeLikedSong then shows its own toast, so the user sees two.
            if (map.size() >= 2000) {
                removeLikedSong(context, map.keySet().toArray()[0].toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void removeLikedSong(Context context, String tag) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("key_like_new", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove(tag);
            editor.apply();
            ToastUtils.showShort("Đã xóa bài hát khỏi danh sách yêu thích");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static Map getLikedSongMap(Context context) {
        return context.getSharedPreferences("key_like_new", Context.MODE_PRIVATE).getAll();
    }

    /**
     * Fields are read back in the order addLikedSong wrote them: title, username, artwork URL,
     * playback count, likes count.
     */
    private static ArrayList<Track> parseLikedSongs(Map map) {
        ArrayList<Track> listTrack = new ArrayList<>();
        for (Object key1 : map.keySet()) {
            String key = (String) key1;
            Track track = new Track();
            track.setStreamUrl(key);
            String[] data = ((String) map.get(key)).split(Pattern.quote("|*|*|"));
            track.setTitle(data[0]);
            track.setUser(new Track.User(data[1]));
            track.setArtworkUrl(data[2]);
            track.setPlaybackCount(data[3]);
            track.setLikesCount(data[4]);
            listTrack.add(track);
        }
        return listTrack;
    }

    public static ArrayList<Track> getLikedSongs(Context context) {
        return parseLikedSongs(getLikedSongMap(context));
    }

}
