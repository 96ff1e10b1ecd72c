// Stand-in for the TalkingData SDK's "APP_SQL" data type; not the real SDK.
package unnamed;

public final class AppSqlServer extends DataType {
    public AppSqlServer(String name, int code) {
        super(name, code);
    }

    public String getChannelName() {
        return "av1.logs.example";
    }

    public String getServiceName() {
        return "https://" + getChannelName() + "/";
    }

    public String getEndpoint() {
        return EndpointConstants.endpoint;
    }
}
