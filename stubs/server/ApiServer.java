/*
 * Stand-in for the servers the app talks to (none can be had here): the YouTube Data API v3 (www.googleapis.com),
 * the SoundCloud API (api.soundcloud.com, api-v2.soundcloud.com), the update file host (updates.example) and the
 * address the closed online switch sends requests to (www.devuser.example). One server on loopback, HTTP on
 * 127.0.0.1:80 and HTTPS on 127.0.0.1:443, routing by the Host header; every answer is computed from the request
 * and the catalogue stubs/catalogue.json. The JVM reaches it through -Djdk.net.hosts.file=stubs/hosts and trusts
 * it through -Djavax.net.ssl.trustStore (the key store build/resources.sh makes with keytool, read here too).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {

    private static final String CATALOGUE = "stubs/catalogue.json";
    private static final DateTimeFormatter SOUNDCLOUD_V1_DATE =
            DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss '+0000'").withZone(ZoneOffset.UTC);

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;
    private static JsonObject catalogue;

    /** Starts both listeners; while another JVM holds the ports (a test run in another checkout) it waits for them. */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(CATALOGUE), StandardCharsets.UTF_8)) {
            catalogue = new JsonParser().parse(in).getAsJsonObject();
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        // Sets up the JDK's TLS tables now, before Robolectric puts Conscrypt first among the security providers
        // (they fail to set up with Conscrypt's EC parameters); harmless when the context is Conscrypt's.
        ssl.createSSLEngine();
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stand-in server");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create();
        https = HttpsServer.create();
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", ApiServer::handle);
            server.setExecutor(executor);
        }
        bind(http, 80);
        bind(https, 443);
        http.start();
        https.start();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            executor.shutdownNow();
            http = null;
            https = null;
        }
    }

    private static void bind(HttpServer server, int port) throws Exception {
        for (int tries = 0; ; tries++) {
            try {
                server.bind(new InetSocketAddress("127.0.0.1", port), 50);
                return;
            } catch (BindException e) {
                if (tries == 600) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** One answer: status, content type, body and extra headers. */
    private static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Reply reply;
        try {
            switch (host) {
                case "www.googleapis.com":
                    reply = youtube(path, query);
                    break;
                case "api.soundcloud.com":
                    reply = soundcloud(false, path, query);
                    break;
                case "api-v2.soundcloud.com":
                    reply = soundcloud(true, path, query);
                    break;
                case "updates.example":
                    reply = updates(path, exchange.getRequestHeaders().getFirst("Range"));
                    break;
                default:
                    reply = text(404, "Not Found");
            }
        } catch (RuntimeException e) {
            reply = text(500, String.valueOf(e));
        }
        reply.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    // ---- YouTube Data API v3 ----

    private static Reply youtube(String path, Map<String, String> q) {
        JsonObject youtube = catalogue.getAsJsonObject("youtube");
        String key = q.get("key");
        if (key == null || key.isEmpty()) {
            return googleError(403, "The request is missing a valid API key.", "forbidden", "PERMISSION_DENIED");
        }
        if (!youtube.getAsJsonArray("keys").contains(new JsonPrimitive(key))) {
            return googleError(400, "API key not valid. Please pass a valid API key.", "badRequest", "INVALID_ARGUMENT");
        }
        String part = q.get("part");
        if (part == null || part.isEmpty()) {
            return googleError(400, "Required parameter: part", "required", "INVALID_ARGUMENT");
        }
        List<String> parts = Arrays.asList(part.replace(" ", "").split(","));
        JsonObject answer;
        switch (path) {
            case "/youtube/v3/videos": {
                if (q.get("id") == null) {
                    return googleError(400, "No filter selected. Expected one of: id, chart, myRated.", "missingRequiredParameter", "INVALID_ARGUMENT");
                }
                JsonArray items = new JsonArray();
                for (String id : q.get("id").split(",")) {
                    JsonObject video = byId(youtube.getAsJsonArray("videos"), id.trim());
                    if (video != null) {
                        items.add(video(video, parts));
                    }
                }
                answer = list("youtube#videoListResponse", items, items.size());
                break;
            }
            case "/youtube/v3/channels": {
                if (q.get("id") == null) {
                    return googleError(400, "No filter selected. Expected one of: id, forUsername, mine, categoryId.", "missingRequiredParameter", "INVALID_ARGUMENT");
                }
                JsonArray items = new JsonArray();
                for (String id : q.get("id").split(",")) {
                    JsonObject channel = byId(youtube.getAsJsonArray("channels"), id.trim());
                    if (channel != null) {
                        items.add(channel(channel, parts));
                    }
                }
                answer = list("youtube#channelListResponse", items, items.size());
                break;
            }
            case "/youtube/v3/playlistItems": {
                if (q.get("playlistId") == null) {
                    return googleError(400, "No filter selected. Expected one of: id, playlistId.", "missingRequiredParameter", "INVALID_ARGUMENT");
                }
                JsonObject playlist = byId(youtube.getAsJsonArray("playlists"), q.get("playlistId"));
                if (playlist == null) {
                    return googleError(404, "The playlist identified with the request's <code>playlistId</code> parameter cannot be found.", "playlistNotFound", "NOT_FOUND");
                }
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement id : playlist.getAsJsonArray("videos")) {
                    JsonObject video = byId(youtube.getAsJsonArray("videos"), id.getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("kind", "youtube#playlistItem");
                    item.addProperty("id", Base64.getUrlEncoder().withoutPadding().encodeToString((playlist.get("id").getAsString() + "." + items.size()).getBytes(StandardCharsets.UTF_8)));
                    if (parts.contains("snippet")) {
                        JsonObject snippet = videoSnippet(video);
                        snippet.addProperty("playlistId", playlist.get("id").getAsString());
                        snippet.addProperty("position", items.size());
                        JsonObject resource = new JsonObject();
                        resource.addProperty("kind", "youtube#video");
                        resource.addProperty("videoId", id.getAsString());
                        snippet.add("resourceId", resource);
                        item.add("snippet", snippet);
                    }
                    items.add(item);
                }
                answer = page("youtube#playlistItemListResponse", items, q);
                break;
            }
            case "/youtube/v3/search": {
                JsonArray videos = youtube.getAsJsonArray("videos");
                Predicate<JsonObject> match;
                String related = q.get("relatedToVideoId");
                if (related != null) {
                    // related videos: the others sharing a tag with the given one (none for an unknown id)
                    JsonObject of = byId(videos, related);
                    match = video -> {
                        boolean shared = false;
                        for (JsonElement tag : video.getAsJsonArray("tags")) {
                            shared |= of != null && video != of && of.getAsJsonArray("tags").contains(tag);
                        }
                        return shared;
                    };
                } else {
                    // Matching here checks that every lowercased term appears as a substring of
                    // the title, the description, the tag list and the channel title, and results
                    // keep catalogue order. The API ranks results by relevance and accepts an
                    // order parameter, which is ignored here.
                    String[] terms = q.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
                    match = video -> {
                        String text = (video.get("title").getAsString() + " " + video.get("description").getAsString() + " "
                                + video.get("tags") + " " + channelTitle(video)).toLowerCase(Locale.ROOT);
                        return Arrays.stream(terms).allMatch(text::contains);
                    };
                }
                List<JsonObject> items = new ArrayList<>();
                // Only videos are ever found: asking for a type of channel or playlist gives no
                // items here, where the API returns channel or playlist results.
                if (q.get("type") == null || q.get("type").contains("video")) {
                    for (JsonElement element : videos) {
                        JsonObject video = element.getAsJsonObject();
                        if (match.test(video)) {
                            JsonObject item = new JsonObject();
                            item.addProperty("kind", "youtube#searchResult");
                            JsonObject id = new JsonObject();
                            id.addProperty("kind", "youtube#video");
                            id.addProperty("videoId", video.get("id").getAsString());
                            item.add("id", id);
                            if (parts.contains("snippet")) {
                                item.add("snippet", videoSnippet(video));
                            }
                            items.add(item);
                        }
                    }
                }
                answer = page("youtube#searchListResponse", items, q);
                break;
            }
            default:
                return googleError(404, "Not Found", "notFound", "NOT_FOUND");
        }
        if (answer.has("error")) {
            return json(answer.getAsJsonObject("error").get("code").getAsInt(), answer);
        }
        return json(200, q.get("fields") == null ? answer : select(answer, q.get("fields")));
    }

    private static JsonObject video(JsonObject video, List<String> parts) {
        JsonObject out = new JsonObject();
        out.addProperty("kind", "youtube#video");
        out.addProperty("id", video.get("id").getAsString());
        if (parts.contains("snippet")) {
            out.add("snippet", videoSnippet(video));
        }
        if (parts.contains("contentDetails")) {
            JsonObject details = new JsonObject();
            details.add("duration", video.get("duration"));
            // Every video here reports 2d and hd, while the API reports each video's own
            // definition, including sd for videos that are not high definition.
            details.addProperty("dimension", "2d");
            details.addProperty("definition", "hd");
            out.add("contentDetails", details);
        }
        if (parts.contains("statistics")) {
            JsonObject statistics = new JsonObject();
            // Only view and like counts are sent here, while the API's statistics also carry a
            // favorite count and, where comments are on, a comment count.
            statistics.addProperty("viewCount", video.get("views").getAsString());
            statistics.addProperty("likeCount", video.get("likes").getAsString());
            out.add("statistics", statistics);
        }
        return out;
    }

    private static JsonObject videoSnippet(JsonObject video) {
        String id = video.get("id").getAsString();
        JsonObject snippet = new JsonObject();
        snippet.add("publishedAt", video.get("publishedAt"));
        snippet.add("channelId", video.get("channelId"));
        snippet.add("title", video.get("title"));
        snippet.add("description", video.get("description"));
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("default", thumbnail("https://i.ytimg.com/vi/" + id + "/default.jpg", 120, 90));
        thumbnails.add("medium", thumbnail("https://i.ytimg.com/vi/" + id + "/mqdefault.jpg", 320, 180));
        thumbnails.add("high", thumbnail("https://i.ytimg.com/vi/" + id + "/hqdefault.jpg", 480, 360));
        snippet.add("thumbnails", thumbnails);
        snippet.addProperty("channelTitle", channelTitle(video));
        snippet.add("tags", video.get("tags"));
        return snippet;
    }

    private static String channelTitle(JsonObject video) {
        JsonObject channel = byId(catalogue.getAsJsonObject("youtube").getAsJsonArray("channels"), video.get("channelId").getAsString());
        return channel == null ? "" : channel.get("title").getAsString();
    }

    private static JsonObject channel(JsonObject channel, List<String> parts) {
        String id = channel.get("id").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("kind", "youtube#channel");
        out.addProperty("id", id);
        if (parts.contains("snippet")) {
            JsonObject snippet = new JsonObject();
            snippet.add("title", channel.get("title"));
            snippet.add("description", channel.get("description"));
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("default", thumbnail("https://yt3.ggpht.com/" + id + "/s88-c-k-no", 88, 88));
            thumbnails.add("medium", thumbnail("https://yt3.ggpht.com/" + id + "/s240-c-k-no", 240, 240));
            snippet.add("thumbnails", thumbnails);
            out.add("snippet", snippet);
        }
        return out;
    }

    private static JsonObject thumbnail(String url, int width, int height) {
        JsonObject thumbnail = new JsonObject();
        thumbnail.addProperty("url", url);
        thumbnail.addProperty("width", width);
        thumbnail.addProperty("height", height);
        return thumbnail;
    }

    private static JsonObject list(String kind, JsonArray items, int total) {
        // Lists here carry only kind, pageInfo and items; the API's list responses also carry an
        // etag, which nothing here sends.
        JsonObject out = new JsonObject();
        out.addProperty("kind", kind);
        JsonObject info = new JsonObject();
        info.addProperty("totalResults", total);
        info.addProperty("resultsPerPage", items.size());
        out.add("pageInfo", info);
        out.add("items", items);
        return out;
    }

    /** maxResults (0..50, default 5) items from the offset the pageToken names; tokens are opaque to the client. */
    private static JsonObject page(String kind, List<JsonObject> all, Map<String, String> q) {
        String maxResults = q.getOrDefault("maxResults", "5");
        if (!maxResults.matches("\\d{1,2}") || Integer.parseInt(maxResults) > 50) {
            return googleErrorBody(400, "Invalid value '" + maxResults + "'. Values must be within the range: [0, 50]", "invalidParameter", "INVALID_ARGUMENT");
        }
        int max = Integer.parseInt(maxResults);
        String token = q.getOrDefault("pageToken", "");
        String decoded = new String(Base64.getUrlDecoder().decode(token.replaceAll("[^A-Za-z0-9_-]", "")), StandardCharsets.UTF_8);
        int from = token.isEmpty() ? 0 : decoded.matches("page:\\d{1,9}") ? Integer.parseInt(decoded.substring(5)) : -1;
        if (from < 0 || from > all.size()) {
            return googleErrorBody(400, "The request specifies an invalid page token.", "invalidPageToken", "INVALID_ARGUMENT");
        }
        JsonArray items = new JsonArray();
        all.subList(from, Math.min(all.size(), from + max)).forEach(items::add);
        JsonObject out = list(kind, items, all.size());
        if (from + max < all.size()) {
            out.addProperty("nextPageToken", pageToken(from + max));
        }
        if (from > 0) {
            out.addProperty("prevPageToken", pageToken(Math.max(0, from - max)));
        }
        return out;
    }

    private static String pageToken(int offset) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(("page:" + offset).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply googleError(int code, String message, String reason, String status) {
        return json(code, googleErrorBody(code, message, reason, status));
    }

    /** An error body in the API's shape. */
    private static JsonObject googleErrorBody(int code, String message, String reason, String status) {
        JsonObject detail = new JsonObject();
        detail.addProperty("message", message);
        detail.addProperty("domain", "global");
        detail.addProperty("reason", reason);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        error.addProperty("status", status);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    /**
     * The partial response the fields parameter asks for: "a,b" keeps members, "a/b" and "a(b,c)" select inside a,
     * arrays are selected element by element.
     */
    private static JsonElement select(JsonElement element, String fields) {
        if (element.isJsonArray()) {
            JsonArray out = new JsonArray();
            element.getAsJsonArray().forEach(item -> out.add(select(item, fields)));
            return out;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject out = new JsonObject();
        int depth = 0;
        int start = 0;
        for (int i = 0; i <= fields.length(); i++) {
            char c = i < fields.length() ? fields.charAt(i) : ',';
            depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            if (c != ',' || depth > 0) {
                continue;
            }
            String field = fields.substring(start, i).trim();
            start = i + 1;
            int slash = field.indexOf('/');
            int paren = field.indexOf('(');
            String name = field;
            String inner = null;
            if (slash > 0 && (paren < 0 || slash < paren)) {
                name = field.substring(0, slash);
                inner = field.substring(slash + 1);
            } else if (paren > 0) {
                name = field.substring(0, paren);
                inner = field.substring(paren + 1, field.lastIndexOf(')'));
            }
            // A * in fields is looked up as a member literally named *, so it selects nothing,
            // whereas the API's partial-response syntax treats * as a wildcard. For example,
            // fields=items/id on a search answer keeps items, and each item keeps only its id
            // object.
            JsonElement value = element.getAsJsonObject().get(name.trim());
            if (value != null) {
                out.add(name.trim(), inner == null ? value : select(value, inner));
            }
        }
        return out;
    }

    // ---- SoundCloud API (v1 on api.soundcloud.com, v2 on api-v2.soundcloud.com) ----

    private static Reply soundcloud(boolean v2, String path, Map<String, String> q) {
        JsonObject soundcloud = catalogue.getAsJsonObject("soundcloud");
        String clientId = q.get("client_id");
        boolean known = false;
        for (JsonElement id : soundcloud.getAsJsonArray("clientIds")) {
            known |= id.getAsString().equals(clientId);
        }
        if (!known) {
            return soundcloudError(v2, 401, "Unauthorized");
        }
        int limit;
        int offset;
        try {
            limit = Math.min(Integer.parseInt(q.getOrDefault("limit", "50")), 200);
            offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        } catch (NumberFormatException e) {
            return soundcloudError(v2, 400, "Bad Request");
        }
        List<JsonObject> tracks = new ArrayList<>();
        soundcloud.getAsJsonArray("tracks").forEach(track -> tracks.add(track.getAsJsonObject()));
        Instant now = Instant.now();
        if (v2 && path.equals("/charts")) {
            String kind = q.getOrDefault("kind", "");
            if (!kind.equals("top") && !kind.equals("trending")) {
                return soundcloudError(true, 400, "Bad Request");
            }
            // genre "soundcloud:genres:<slug>": all-music takes every track, else the tracks whose genre has that slug
            String genre = q.getOrDefault("genre", "soundcloud:genres:all-music");
            String slug = genre.substring(genre.lastIndexOf(':') + 1);
            tracks.removeIf(track -> !slug.equals("all-music") && !slug.equals(genreSlug(track)));
            // top ranks by plays, trending by plays per day of age
            Comparator<JsonObject> score = Comparator.comparingDouble(track -> score(kind, track));
            tracks.sort(score.reversed());
            JsonArray collection = new JsonArray();
            for (JsonObject track : tracks.subList(Math.min(offset, tracks.size()), Math.min(tracks.size(), offset + limit))) {
                JsonObject item = new JsonObject();
                item.add("track", track(true, track, now));
                item.addProperty("score", Math.round(score(kind, track)));
                collection.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("collection", collection);
            out.addProperty("kind", kind);
            out.addProperty("genre", genre);
            out.addProperty("last_updated", now.truncatedTo(ChronoUnit.SECONDS).toString());
            out.addProperty("next_href", offset + limit < tracks.size()
                    ? "https://api-v2.soundcloud.com/charts?kind=" + kind + "&genre=" + genre.replace(":", "%3A") + "&offset=" + (offset + limit) + "&limit=" + limit
                    : null);
            return json(200, out);
        }
        if (!v2 && (path.equals("/tracks") || path.equals("/tracks.json"))) {
            String[] terms = q.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
            // Matching here is plain substring containment of every lowercased term in the title,
            // genre, tags and username, in catalogue order, rather than the service's ranked
            // full-text search.
            tracks.removeIf(track -> !Arrays.stream(terms).allMatch((track.get("title") + " " + track.get("genre") + " "
                    + track.get("tags") + " " + user(track.get("user").getAsLong()).get("username")).toLowerCase(Locale.ROOT)::contains));
            // created_at=last_hour|last_day|last_week|last_month|last_year
            double days = "last_hour".equals(q.get("created_at")) ? 1 / 24.0 : "last_day".equals(q.get("created_at")) ? 1
                    : "last_week".equals(q.get("created_at")) ? 7 : "last_month".equals(q.get("created_at")) ? 31
                    : "last_year".equals(q.get("created_at")) ? 366 : Double.MAX_VALUE;
            tracks.removeIf(track -> track.get("age").getAsDouble() > days);
            // duration=short (< 2 min) | medium (2-10) | long (10-30) | epic (> 30)
            String duration = q.get("duration");
            int[] bounds = "short".equals(duration) ? new int[] {0, 2} : "medium".equals(duration) ? new int[] {2, 10}
                    : "long".equals(duration) ? new int[] {10, 30} : "epic".equals(duration) ? new int[] {30, Integer.MAX_VALUE}
                    : new int[] {0, Integer.MAX_VALUE};
            tracks.removeIf(track -> track.get("ms").getAsLong() < bounds[0] * 60000L || track.get("ms").getAsLong() >= bounds[1] * 60000L);
        } else if (!v2 && path.matches("/users/\\d+/tracks(\\.json)?")) {
            long user = Long.parseLong(path.split("/")[2]);
            if (user(user) == null) {
                return soundcloudError(false, 404, "Not Found");
            }
            tracks.removeIf(track -> track.get("user").getAsLong() != user);
        } else {
            return soundcloudError(v2, 404, "Not Found");
        }
        JsonArray out = new JsonArray();
        for (JsonObject track : tracks.subList(Math.min(offset, tracks.size()), Math.min(tracks.size(), offset + limit))) {
            out.add(track(false, track, now));
        }
        return json(200, out);
    }

    private static double score(String kind, JsonObject track) {
        double plays = track.get("plays").getAsDouble();
        return kind.equals("top") ? plays : plays / (1 + track.get("age").getAsDouble());
    }

    private static String genreSlug(JsonObject track) {
        return track.get("genre").getAsString().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    private static JsonObject user(long id) {
        for (JsonElement user : catalogue.getAsJsonObject("soundcloud").getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("id").getAsLong() == id) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** A track as v1 or v2 sends it; v2 tracks carry no stream_url. */
    private static JsonObject track(boolean v2, JsonObject track, Instant now) {
        long id = track.get("id").getAsLong();
        JsonObject user = user(track.get("user").getAsLong());
        String userPermalink = user.get("username").getAsString().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
        String permalink = track.get("title").getAsString().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
        // Creation times move with the clock. Each answer sets created_at the catalogue's age in
        // days before now, so an age of 1.5 gives a time 129600 seconds earlier, and two calls can
        // differ. The service keeps a fixed upload time instead.
        Instant created = now.minusSeconds(Math.round(track.get("age").getAsDouble() * 86400)).truncatedTo(ChronoUnit.SECONDS);
        JsonObject out = new JsonObject();
        out.addProperty("kind", "track");
        out.addProperty("id", id);
        out.addProperty("created_at", v2 ? created.toString() : SOUNDCLOUD_V1_DATE.format(created));
        out.add("user_id", track.get("user"));
        out.add("duration", track.get("ms"));
        out.add("title", track.get("title"));
        out.add("genre", track.get("genre"));
        out.add("tag_list", track.get("tags"));
        out.addProperty("permalink", permalink);
        out.addProperty("permalink_url", "https://soundcloud.com/" + userPermalink + "/" + permalink);
        out.addProperty("uri", "https://api.soundcloud.com/tracks/" + id);
        if (!v2) {
            // This stream_url leads back to api.soundcloud.com, where a /tracks/<id>/stream path
            // gets 401 without a known client_id and 404 with one, since no route below matches
            // it. Nothing plays from it here, unlike the service's stream address.
            out.addProperty("stream_url", "https://api.soundcloud.com/tracks/" + id + "/stream");
        }
        out.addProperty("streamable", true);
        out.addProperty("artwork_url", "https://i1.sndcdn.com/artworks-" + id + "-large.jpg");
        out.add("playback_count", track.get("plays"));
        out.add("likes_count", track.get("likes"));
        JsonObject owner = new JsonObject();
        owner.addProperty("kind", "user");
        owner.add("id", user.get("id"));
        owner.add("username", user.get("username"));
        owner.addProperty("permalink", userPermalink);
        owner.addProperty("uri", "https://api.soundcloud.com/users/" + user.get("id"));
        owner.addProperty("avatar_url", "https://i1.sndcdn.com/avatars-" + user.get("id") + "-large.jpg");
        out.add("user", owner);
        return out;
    }

    private static Reply soundcloudError(boolean v2, int code, String message) {
        JsonObject body = new JsonObject();
        JsonArray errors = new JsonArray();
        JsonObject error = new JsonObject();
        error.addProperty("error_message", code + " - " + message);
        errors.add(error);
        body.add("errors", errors);
        if (v2) {
            body.addProperty("code", code);
            body.addProperty("status", code + " - " + message);
        }
        return json(code, body);
    }

    // ---- update file host ----

    /** The update file names the published version and its APK; the APK answers byte ranges for split downloads. */
    private static Reply updates(String path, String range) throws IOException {
        JsonObject published = catalogue.getAsJsonObject("updates");
        String dir = published.get("path").getAsString();
        String apk = published.get("apk").getAsString();
        if (path.equals(dir + "update.json")) {
            JsonObject out = new JsonObject();
            out.add("versionCode", published.get("versionCode"));
            out.add("versionName", published.get("versionName"));
            out.add("content", published.get("content"));
            out.add("minSupport", published.get("minSupport"));
            out.addProperty("url", "https://updates.example" + dir + apk);
            return json(200, out);
        }
        if (!path.equals(dir + apk)) {
            return text(404, "Not Found");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The package built here is a zip holding only a text manifest with the version code and
        // name, so it cannot be installed the way a published APK can.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\r\nVersion-Code: " + published.get("versionCode").getAsString()
                    + "\r\nVersion-Name: " + published.get("versionName").getAsString() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        byte[] body = bytes.toByteArray();
        int from = 0;
        int to = body.length - 1;
        if (range != null && range.matches("bytes=\\d*-\\d*")) {
            String[] ends = range.substring(6).split("-", -1);
            from = ends[0].isEmpty() ? Math.max(0, body.length - Integer.parseInt(ends[1])) : Integer.parseInt(ends[0]);
            to = ends[0].isEmpty() || ends[1].isEmpty() ? to : Math.min(to, Integer.parseInt(ends[1]));
            if (from > to) {
                Reply reply = text(416, "Range Not Satisfiable");
                reply.headers.put("Content-Range", "bytes */" + body.length);
                return reply;
            }
        }
        Reply reply = new Reply(range == null ? 200 : 206, "application/vnd.android.package-archive", Arrays.copyOfRange(body, from, to + 1));
        reply.headers.put("Accept-Ranges", "bytes");
        if (range != null) {
            reply.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        return reply;
    }

    // ---- helpers ----

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int status, String body) {
        return new Reply(status, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject byId(JsonArray records, String id) {
        for (JsonElement record : records) {
            if (record.getAsJsonObject().get("id").getAsString().equals(id)) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }
}
