// Stand-in for the TalkingData push SDK's push message (its fields are not known here: all are skipped); not the real SDK.
package unnamed;

public class PushMessage2 extends Message2 {
    public Message2 mergeFrom(ByteReader input) {
        int tag;
        while ((tag = input.readTag()) != 0 && input.skipField(tag)) {
        }
        return this;
    }
}
