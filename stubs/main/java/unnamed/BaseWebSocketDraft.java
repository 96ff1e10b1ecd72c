// Stand-in for Java-WebSocket's Draft_10 (base of unnamed/WebSocketDraft13); not the real library.
package unnamed;

import android.util.Base64;

import java.util.Random;

public abstract class BaseWebSocketDraft extends WebSocketDraft {
    public final Random random = new Random();

    public WildcardFilter addHandshakeHeaders(WildcardFilter request) {
        request.headers.put("Upgrade", "websocket");
        request.headers.put("Connection", "Upgrade");
        byte[] key = new byte[16];
        random.nextBytes(key);
        request.headers.put("Sec-WebSocket-Key", Base64.encodeToString(key, Base64.NO_WRAP));
        return request;
    }

    /** The Sec-WebSocket-Version header as a number, -1 when absent or not a number. */
    public int readVersion(LogSink handshake) {
        try {
            return Integer.parseInt(handshake.getHeader("Sec-WebSocket-Version").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
