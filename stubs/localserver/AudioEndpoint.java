// Stand-in server part: serves a generated short audio file (WAV) for a track's download URL, GET /audio/<id>.wav.
package localserver;

import com.sun.net.httpserver.HttpServer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Answers GET /audio/<id>.wav with a one-second, 8 kHz, 16-bit mono sine WAV pitched 220–659 Hz
 * from the id's hash, and answers other names with 404.
 */
final class AudioEndpoint {
    private static final int RATE = 8000;

    private AudioEndpoint() {
    }

    static void register(HttpServer server) {
        server.createContext("/audio/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/audio/".length());
            if (!name.endsWith(".wav") || name.length() == 4 || name.contains("/")) {
                StubServer.send(ex, 404, "text/plain", "no such track".getBytes(StandardCharsets.UTF_8));
                return;
            }
            StubServer.send(ex, 200, "audio/wav", wav(name.substring(0, name.length() - 4)));
        });
    }

    /** One second of a 16-bit mono sine tone whose pitch follows the track id. */
    static byte[] wav(String id) {
        double hz = 220 + Math.floorMod(id.hashCode(), 440);
        int samples = RATE;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / RATE) * 8000));
        }
        return b.array();
    }
}
