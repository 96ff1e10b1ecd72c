// Stand-in for the TalkingData SDK's endpoint names; the real SDK sets them from its configuration. Not the real SDK.
package unnamed;

public final class EndpointConstants {
    public static String endpoint = "";
    public static String pushEndpoint = "";
}
