// Stand-in for protobuf-nano's InvalidProtocolBufferNanoException, used by the TalkingData push copy (ByteReader); not the real library.
package unnamed;

import java.io.IOException;

public class ParseException extends IOException {
    public ParseException(String message) {
        super(message);
    }

    public static ParseException truncatedMessage() {
        return new ParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }

    public static ParseException malformedVarint() {
        return new ParseException("CodedInputStream encountered a malformed varint.");
    }
}
