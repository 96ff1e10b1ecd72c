// Stand-in for protobuf-nano's CodedOutputByteBufferNano (strings only), used by the TalkingData push copy; not the real library.
package unnamed;

import java.nio.charset.StandardCharsets;

public final class ByteWriter {
    public final byte[] buffer;
    public int pos;

    public ByteWriter(int size) {
        buffer = new byte[size];
    }

    public static int varintSize(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int stringSize(int field, String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return varintSize(field << 3) + varintSize(length) + length;
    }

    /**
     * Writing past the end of the buffer throws ArrayIndexOutOfBoundsException here, where
     * protobuf-nano checks for space first and throws its OutOfSpaceException.
     */
    public void writeVarint(int value) {
        while ((value & ~0x7F) != 0) {
            buffer[pos++] = (byte) ((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer[pos++] = (byte) value;
    }

    public void writeString(int field, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarint(field << 3 | 2);
        writeVarint(bytes.length);
        System.arraycopy(bytes, 0, buffer, pos, bytes.length);
        pos += bytes.length;
    }
}
