// Stand-in for the TalkingData SDK's "ENV" data type (environment data endpoint); not the real SDK.
package unnamed;

public final class EnvServer extends DataType {
    public EnvServer(String name, int code) {
        super(name, code);
    }

    public String getChannelName() {
        return "ev1.xdrig.com";
    }

    public String getServiceName() {
        return "https://" + getChannelName() + "/";
    }

    public String getEndpoint() {
        return EndpointConstants.endpoint;
    }
}
