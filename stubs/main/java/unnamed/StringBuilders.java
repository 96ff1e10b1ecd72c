// Stand-in for the TalkingData SDK's StringBuilder helper; not the real SDK.
package unnamed;

public final class StringBuilders {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
