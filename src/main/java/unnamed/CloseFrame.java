/*
 * WebSocket close frame with a close code and a reason. parseFrame reads both from a payload and
 * rejects codes that may not be sent. The code-taking constructors build such a payload in
 * setCodeAndReason and parse it, so both paths share that check. Code 1005 stands for a frame
 * without code bytes, which is sent with an empty payload.
 */
package unnamed;

import java.nio.ByteBuffer;

public class CloseFrame extends FrameBase implements FrameListener
{
    public static final ByteBuffer emptyBuffer = ByteBuffer.allocate(0);
    public int closeCode;
    public String reason;

    public CloseFrame() {
        super(WebSocketFrame.Opcode.CLOSING);
        this.fin = true;
    }

    @Override
    public void parseFrame(ByteBuffer payload) throws ErrorCodeException {
        this.payload = payload;
        // Stays 1005 only for payloads under two bytes, since a 1005 read from the payload throws
        // below.
        this.closeCode = 1005;
        ByteBuffer buffer = this.payload;
        buffer.mark();
        if(buffer.remaining() >= 2) {
            // Copies the two code bytes into the low half of a zeroed four-byte buffer and reads
            // them back as an unsigned int: 03 E8 gives 1000, and FF FF gives 65535, which the
            // range check rejects.
            ByteBuffer codeBuffer = ByteBuffer.allocate(4);
            codeBuffer.position(2);
            codeBuffer.putShort(buffer.getShort());
            codeBuffer.position(0);
            this.closeCode = codeBuffer.getInt();
            if(this.closeCode == 1006 || this.closeCode == 1015 || this.closeCode == 1005 || this.closeCode > 4999 || this.closeCode < 1000 || this.closeCode == 1004) {
                throw new ProtocolErrorException("closecode must not be sent over the wire: " + this.closeCode);
            }
        }

        buffer.reset();
        if(this.closeCode == 1005) {
            this.reason = Utf8Utils.decode(this.payload);
        } else {
            String text = null;
            int position = buffer.position();

            try {
                // Skips the two code bytes so only the reason is decoded. The finally restores the
                // position, and an IllegalArgumentException from decoding becomes a
                // ProtocolErrorException.
                buffer.position(buffer.position() + 2);
                text = Utf8Utils.decode(buffer);
            } catch (IllegalArgumentException e) {
                throw new ProtocolErrorException(e);
            } finally {
                buffer.position(position);
            }

            this.reason = text;
        }

    }

    @Override
    public ByteBuffer getPayload() {
        return this.closeCode == 1005?emptyBuffer:this.payload;
    }

    public CloseFrame(int code) throws ErrorCodeException {
        super(WebSocketFrame.Opcode.CLOSING);
        this.fin = true;
        this.setCodeAndReason(code, "");
    }

    public CloseFrame(int code, String reason) throws ErrorCodeException {
        super(WebSocketFrame.Opcode.CLOSING);
        this.fin = true;
        this.setCodeAndReason(code, reason);
    }

    public final void setCodeAndReason(int code, String reason) throws ErrorCodeException {
        if(reason == null) {
            reason = "";
        }

        // 1015 is turned into a code-less frame and its reason is dropped.
        if(code == 1015) {
            code = 1005;
            reason = "";
        }

        if(code == 1005) {
            if(reason.length() > 0) {
                throw new ErrorCodeException(1002, "A close frame must have a closecode if it has a reason");
            }
            this.closeCode = 1005;
            this.reason = reason;
        } else {
            byte[] reasonBytes = Utf8Utils.encode(reason);
            // Only the low two bytes of the big-endian int are copied, so 1000 becomes 03 E8,
            // followed by the UTF-8 reason.
            ByteBuffer codeBuffer = ByteBuffer.allocate(4);
            codeBuffer.putInt(code);
            codeBuffer.position(2);
            ByteBuffer frame = ByteBuffer.allocate(reasonBytes.length + 2);
            frame.put(codeBuffer);
            frame.put(reasonBytes);
            frame.rewind();
            this.parseFrame(frame);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "code: " + this.closeCode;
    }

}
