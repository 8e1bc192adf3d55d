// Stand-in server part: the remote config (GET /config) answered from config.json.
package localserver;

import com.sun.net.httpserver.HttpServer;

final class ConfigEndpoint {
    private ConfigEndpoint() {
    }

    static void register(HttpServer server) {
        server.createContext("/config", ex -> StubServer.sendJson(ex, StubServer.data("config.json")));
    }
}
