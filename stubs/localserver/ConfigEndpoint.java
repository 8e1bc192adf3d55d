// Stand-in server part: the remote config (GET /config) answered from config.json, with each "{server}" mark
// replaced by this server's address as the caller reached it, and the promoted items' picture (GET /image/promo.png).
package localserver;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

final class ConfigEndpoint {
    private ConfigEndpoint() {
    }

    static void register(HttpServer server) {
        server.createContext("/config", ex -> StubServer.sendJson(ex, JsonParser.parseString(
                StubServer.data("config.json").toString().replace("{server}", SearchEndpoints.base(ex)))));
        server.createContext("/image/", ex -> {
            if (!ex.getRequestURI().getPath().equals("/image/promo.png")) {
                StubServer.send(ex, 404, "text/plain", "no such picture".getBytes(StandardCharsets.UTF_8));
                return;
            }
            try (InputStream in = ConfigEndpoint.class.getResourceAsStream("promo.png")) {
                if (in == null) throw new IOException("missing data file promo.png");
                StubServer.send(ex, 200, "image/png", in.readAllBytes());
            }
        });
    }
}
