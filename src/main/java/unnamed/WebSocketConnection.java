package unnamed;

import java.net.InetSocketAddress;

/**
 * The <tt>WebSocketConnection</tt> represents a connection between two endpoints over the WebSocket protocol.
 */
public interface WebSocketConnection {
    /**
     * Connection lifecycle, declared in order from before connecting to closed.
     */
    enum ReadyState {
        NOT_YET_CONNECTED,
        CONNECTING,
        OPEN,
        CLOSING,
        CLOSED
    }

    enum Role {
        CLIENT,
        SERVER
    }

    InetSocketAddress getRemoteSocketAddress();

    InetSocketAddress getLocalSocketAddress();

    void sendFrame(WebSocketFrame frame);
}
