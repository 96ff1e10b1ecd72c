// Stand-in for Java-WebSocket's Framedata, for the decompiled copy in unnamed/; not the real library.
package unnamed;

import java.nio.ByteBuffer;

public interface WebSocketFrame {
    enum Opcode { PONG, CLOSING }

    boolean isFin();

    Opcode getOpcode();

    ByteBuffer getPayload();
}
