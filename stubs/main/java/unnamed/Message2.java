// Stand-in for protobuf-nano's MessageNano, base of the TalkingData push messages; not the real library.
package unnamed;

import java.io.IOException;

public abstract class Message2 {
    public abstract Message2 mergeFrom(ByteReader input) throws IOException;

    public int getSerializedSize() {
        return 0;
    }

    public void writeTo(ByteWriter output) throws IOException {
    }

    public static Message2 parseFrom(Message2 message, byte[] data) throws IOException {
        ByteReader input = new ByteReader(data, 0, data.length);
        message.mergeFrom(input);
        input.checkLastTagWas(0);
        return message;
    }

    /**
     * Unlike protobuf-nano, this does not catch a writeTo that writes less than getSerializedSize;
     * any unwritten bytes stay zero.
     */
    public static byte[] serialize(Message2 message) throws IOException {
        ByteWriter output = new ByteWriter(message.getSerializedSize());
        message.writeTo(output);
        return output.buffer;
    }
}
