/*
 * Each read wraps the SELECT that source builds for the matched uri in the caller's projection,
 * selection and sort order, binding the uri's ids ahead of the caller's selection arguments. Each
 * write goes through insert or change and then notifies the uri. Writing audio rows reruns link so
 * that names get ids and keys. Deleting anything drops the playlist members whose audio row or
 * playlist is gone. A playlist member inserted without a play_order gets the current member count,
 * so members numbered 0, 1 and 2 are followed by one at 3; move renumbers them from 0.
 */
package com.welnera.musicplayer.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the device's MediaStore provider (authority "media"), which the Robolectric host
 * does not have. It keeps audio rows and playlists in an in-memory SQLite database and computes
 * albums, artists and genres from the audio rows: content://media/external/audio/media[/id],
 * albums[/id], artists[/id[/albums]], genres[/id[/members]], playlists[/id[/members[/position]]]
 * (a members update with ?move=true is MediaStore.Audio.Playlists.Members.moveItem). It holds no
 * files, so album art and every other openFile answer "not found". Register it with
 * Robolectric.setupContentProvider(MediaProvider.class, "media").
 */
public class MediaProvider extends ContentProvider {

    private static final int MEDIA = 1, MEDIA_ID = 2, ALBUMS = 3, ALBUM_ID = 4, ARTISTS = 5, ARTIST_ID = 6,
            ARTIST_ALBUMS = 7, GENRES = 8, GENRE_ID = 9, GENRE_MEMBERS = 10, PLAYLISTS = 11, PLAYLIST_ID = 12,
            MEMBERS = 13, MEMBER_ID = 14;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String[] paths = {"media", "media/#", "albums", "albums/#", "artists", "artists/#", "artists/#/albums",
                "genres", "genres/#", "genres/#/members", "playlists", "playlists/#", "playlists/#/members",
                "playlists/#/members/#"};
        for (int i = 0; i < paths.length; i++) {
            MATCHER.addURI("media", "*/audio/" + paths[i], i + 1);
        }
    }

    private static final String TYPED_COLUMNS = "_data TEXT, title TEXT, artist TEXT, album TEXT, genre TEXT,"
            + " duration INTEGER, track INTEGER, year INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT,"
            + " is_music INTEGER, is_ringtone INTEGER, is_alarm INTEGER, is_notification INTEGER, title_key TEXT,"
            + " artist_key TEXT, album_key TEXT, artist_id INTEGER, album_id INTEGER, genre_id INTEGER";

    private static final String COLUMNS = TYPED_COLUMNS.replaceAll(" (TEXT|INTEGER)", "");

    private static final String ALBUM_COLUMNS = "SELECT album_id AS _id, album_id, album, album_key, artist, artist_id,"
            + " count(*) AS numsongs, count(*) AS numsongs_by_artist, min(year) AS minyear, max(year) AS maxyear"
            + " FROM media WHERE album_id IS NOT NULL";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, " + TYPED_COLUMNS + ")");
        db.execSQL("CREATE TABLE names (_id INTEGER PRIMARY KEY, kind TEXT, name TEXT, UNIQUE (kind, name))");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT, date_added INTEGER,"
                + " date_modified INTEGER)");
        db.execSQL("CREATE TABLE playlist_members (_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER,"
                + " play_order INTEGER)");
        return true;
    }

    /**
     * The rows of a uri as a SELECT whose parameters are added to args.
     */
    private static String source(int match, List<String> segments, List<String> args) {
        if (segments.size() > 3) {
            args.add(segments.get(3));
        }
        switch (match) {
            case MEDIA:
                return "SELECT * FROM media";
            case MEDIA_ID:
                return "SELECT * FROM media WHERE _id = ?";
            case ALBUMS:
                return ALBUM_COLUMNS + " GROUP BY album_id";
            case ALBUM_ID:
                return ALBUM_COLUMNS + " AND album_id = ? GROUP BY album_id";
            case ARTIST_ALBUMS:
                return ALBUM_COLUMNS + " AND artist_id = ? GROUP BY album_id";
            case ARTISTS:
            case ARTIST_ID:
                return "SELECT artist_id AS _id, artist, artist_key, count(DISTINCT album_id) AS number_of_albums,"
                        + " count(*) AS number_of_tracks FROM media WHERE artist_id IS NOT NULL"
                        + (match == ARTIST_ID ? " AND artist_id = ?" : "") + " GROUP BY artist_id";
            case GENRES:
            case GENRE_ID:
                return "SELECT genre_id AS _id, genre AS name FROM media WHERE genre_id IS NOT NULL"
                        + (match == GENRE_ID ? " AND genre_id = ?" : "") + " GROUP BY genre_id";
            case GENRE_MEMBERS:
                return "SELECT *, _id AS audio_id FROM media WHERE genre_id = ?";
            case PLAYLISTS:
                return "SELECT * FROM playlists";
            case PLAYLIST_ID:
                return "SELECT * FROM playlists WHERE _id = ?";
            case MEMBERS:
            case MEMBER_ID:
                if (match == MEMBER_ID) {
                    args.add(segments.get(5));
                }
                return "SELECT p._id AS _id, audio_id, playlist_id, play_order, " + COLUMNS
                        + " FROM playlist_members p JOIN media m ON m._id = audio_id WHERE playlist_id = ?"
                        + (match == MEMBER_ID ? " AND p._id = ?" : "");
            default:
                throw new UnsupportedOperationException("Unknown uri " + segments);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String sql = "SELECT " + (projection == null ? "*" : TextUtils.join(", ", projection))
                + " FROM (" + source(MATCHER.match(uri), uri.getPathSegments(), args) + ")"
                + (TextUtils.isEmpty(selection) ? "" : " WHERE " + selection)
                + (TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder);
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id;
        switch (MATCHER.match(uri)) {
            case MEDIA:
                id = db.insert("media", null, values);
                link();
                break;
            case PLAYLISTS:
                id = db.insert("playlists", null, values);
                break;
            case MEMBERS:
                String playlistId = uri.getPathSegments().get(3);
                values = new ContentValues(values);
                values.put("playlist_id", playlistId);
                if (!values.containsKey("play_order")) {
                    values.put("play_order", members(playlistId).size());
                }
                id = db.insert("playlist_members", null, values);
                break;
            default:
                throw new UnsupportedOperationException("Cannot insert into " + uri);
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return change(uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return change(uri, null, selection, selectionArgs);
    }

    /**
     * Updates (values given) or deletes the rows of a media, playlist or playlist member uri.
     */
    private int change(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        List<String> args = new ArrayList<>();
        String table;
        String where = null;
        switch (MATCHER.match(uri)) {
            case MEDIA_ID:
                where = "_id = ?";
                args.add(segments.get(3));
            case MEDIA:
                table = "media";
                break;
            case PLAYLIST_ID:
                where = "_id = ?";
                args.add(segments.get(3));
            case PLAYLISTS:
                table = "playlists";
                break;
            case MEMBER_ID:
                if (values != null && "true".equals(uri.getQueryParameter("move"))) {
                    int count = move(segments.get(3), Integer.parseInt(segments.get(5)), values.getAsInteger("play_order"));
                    notifyChange(uri);
                    return count;
                }
                where = "playlist_id = ? AND _id = ?";
                args.add(segments.get(3));
                args.add(segments.get(5));
                table = "playlist_members";
                break;
            case MEMBERS:
                where = "playlist_id = ?";
                args.add(segments.get(3));
                table = "playlist_members";
                break;
            default:
                throw new UnsupportedOperationException("Cannot change " + uri);
        }
        if (!TextUtils.isEmpty(selection)) {
            where = where == null ? selection : where + " AND (" + selection + ")";
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        String[] whereArgs = args.toArray(new String[0]);
        int count;
        if (values == null) {
            count = db.delete(table, where, whereArgs);
            db.execSQL("DELETE FROM playlist_members WHERE audio_id NOT IN (SELECT _id FROM media)"
                    + " OR playlist_id NOT IN (SELECT _id FROM playlists)");
        } else {
            count = db.update(table, values, where, whereArgs);
            link();
        }
        notifyChange(uri);
        return count;
    }

    /**
     * Fills what the device's scanner would: defaults, sort keys and the artist, album and genre ids
     * (one id per name).
     */
    private void link() {
        for (String kind : new String[]{"artist", "album", "genre"}) {
            db.execSQL("INSERT OR IGNORE INTO names (kind, name) SELECT ?, " + kind + " FROM media WHERE " + kind
                    + " IS NOT NULL", new Object[]{kind});
        }
        db.execSQL("UPDATE media SET is_music = ifnull(is_music, 1), date_added = ifnull(date_added, strftime('%s', 'now')),"
                + " title_key = lower(title), artist_key = lower(artist), album_key = lower(album),"
                + " artist_id = (SELECT _id FROM names WHERE kind = 'artist' AND name = media.artist),"
                + " album_id = (SELECT _id FROM names WHERE kind = 'album' AND name = media.album),"
                + " genre_id = (SELECT _id FROM names WHERE kind = 'genre' AND name = media.genre)");
    }

    private List<Long> members(String playlistId) {
        Cursor cursor = db.rawQuery("SELECT _id FROM playlist_members WHERE playlist_id = ? ORDER BY play_order",
                new String[]{playlistId});
        List<Long> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(0));
        }
        cursor.close();
        return ids;
    }

    /**
     * Moves the member at index from to index to and renumbers the play order from 0.
     */
    private int move(String playlistId, int from, int to) {
        List<Long> ids = members(playlistId);
        if (from < 0 || from >= ids.size() || to < 0 || to >= ids.size()) {
            return 0;
        }
        ids.add(to, ids.remove(from));
        for (int i = 0; i < ids.size(); i++) {
            db.execSQL("UPDATE playlist_members SET play_order = ? WHERE _id = ?", new Object[]{i, ids.get(i)});
        }
        return 1;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        // Every uri has a null type here, while the device's MediaStore gives each of its audio
        // uris a MIME type for a directory or an item cursor.
        return null;
    }
}
