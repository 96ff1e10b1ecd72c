// Stand-in for protobuf-nano's WireFormatNano, used by the TalkingData push copy; not the real library.
package unnamed;

public final class WireFormat {
    public static int getTagWireType(int tag) {
        return tag & 7;
    }

    public static boolean skipField(ByteReader input, int tag) {
        return input.skipField(tag);
    }
}
