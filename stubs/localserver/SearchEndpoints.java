// Stand-in server part: the music-source endpoints (search, download URLs), answered from tracks data.
// GET /nhac/search?q=  /nhac/download?id=  /yt/search?service=youtube|soundcloud&q=  /yt/audios?url=  /freemp3/token
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Registers the search, download and token endpoints, and each request re-reads tracks.json. find
 * keeps the tracks of the requested source whose lowercased title plus artist contains every
 * whitespace-separated word of q. /nhac/search and /yt/search reshape those matches into their two
 * answer formats. /nhac/download and /yt/audios look a track up by id and point at /audio/<id>.wav
 * on the Host the caller used, and /yt/audios gives one ?kbps= URL per listed bitrate.
 * /freemp3/token returns a random UUID.
 */
final class SearchEndpoints {
    private SearchEndpoints() {
    }

    static void register(HttpServer server) {
        server.createContext("/nhac/search", ex -> {
            JsonArray data = new JsonArray();
            for (JsonObject t : find(ex, "nhac")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", t.get("id").getAsString());
                item.addProperty("title", t.get("title").getAsString());
                item.addProperty("artist_title", t.get("artist").getAsString());
                item.addProperty("image_url_large", "");
                data.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            StubServer.sendJson(ex, answer);
        });
        server.createContext("/nhac/download", ex -> {
            JsonObject t = track(StubServer.params(ex).get("id"));
            if (t == null) {
                StubServer.send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("url", audioUrl(ex, t));
            StubServer.sendJson(ex, answer);
        });
        server.createContext("/yt/search", ex -> {
            JsonArray items = new JsonArray();
            for (JsonObject t : find(ex, StubServer.params(ex).get("service"))) {
                JsonObject item = new JsonObject();
                item.addProperty("url", base(ex) + "yt/watch?v=" + t.get("id").getAsString());
                item.addProperty("name", t.get("title").getAsString());
                item.addProperty("uploaderName", t.get("artist").getAsString());
                item.addProperty("duration", t.get("duration").getAsLong());
                item.addProperty("thumbnailUrl", "");
                items.add(item);
            }
            StubServer.sendJson(ex, items);
        });
        server.createContext("/yt/audios", ex -> {
            String url = StubServer.params(ex).getOrDefault("url", "");
            JsonObject t = track(url.substring(url.indexOf("v=") + 2));
            if (t == null || !t.has("kbps")) {
                StubServer.send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            JsonArray streams = new JsonArray();
            for (JsonElement kbps : t.getAsJsonArray("kbps")) {
                JsonObject stream = new JsonObject();
                stream.addProperty("url", audioUrl(ex, t) + "?kbps=" + kbps.getAsInt());
                streams.add(stream);
            }
            StubServer.sendJson(ex, streams);
        });
        server.createContext("/freemp3/token", ex -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("token", UUID.randomUUID().toString());
            StubServer.sendJson(ex, answer);
        });
    }

    /** Tracks of one source whose title or artist holds every word of the query `q`. */
    private static List<JsonObject> find(HttpExchange ex, String source) throws IOException {
        Map<String, String> params = StubServer.params(ex);
        String[] words = params.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : StubServer.data("tracks.json").getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            String text = (t.get("title").getAsString() + " " + t.get("artist").getAsString()).toLowerCase(Locale.ROOT);
            boolean all = t.get("source").getAsString().equals(source);
            for (String w : words) all &= text.contains(w);
            if (all) out.add(t);
        }
        return out;
    }

    private static JsonObject track(String id) throws IOException {
        for (JsonElement e : StubServer.data("tracks.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The server's own address as the caller reached it (the app's `server_base_url`). */
    static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    private static String audioUrl(HttpExchange ex, JsonObject track) {
        return base(ex) + "audio/" + track.get("id").getAsString() + ".wav";
    }
}
