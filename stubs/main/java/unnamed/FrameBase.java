// Stand-in for Java-WebSocket's FramedataImpl1, for the decompiled copy in unnamed/; not the real library.
package unnamed;

import java.nio.ByteBuffer;

public class FrameBase implements WebSocketFrame {
    public boolean fin;
    public WebSocketFrame.Opcode opcode;
    public ByteBuffer payload = ByteBuffer.allocate(0);

    public FrameBase(WebSocketFrame.Opcode opcode) {
        this.opcode = opcode;
    }

    public FrameBase(WebSocketFrame frame) {
        this.fin = frame.isFin();
        this.opcode = frame.getOpcode();
        this.payload = frame.getPayload();
    }

    public void parseFrame(ByteBuffer payload) throws ErrorCodeException {
        this.payload = payload;
    }

    public boolean isFin() {
        return fin;
    }

    public WebSocketFrame.Opcode getOpcode() {
        return opcode;
    }

    public ByteBuffer getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "Framedata{ opcode:" + opcode + ", fin:" + fin + ", payloadlength:" + payload.remaining() + "}";
    }
}
