/*
 * DataType for the push service. It returns the push host as the channel name, an https URL built
 * from that host and ending in /push as the service name, and the endpoint from EndpointConstants.
 */
package unnamed;

public final class PushServer extends DataType {

    public PushServer(String name, int ordinal) {
        super(name, ordinal);
    }

    @Override
    public String getChannelName() {
        return "push.xdrig.com";
    }

    @Override
    public String getServiceName() {
        StringBuilder builder = new StringBuilder();
        builder.append("https://").append("push.xdrig.com").append("").append("/push");
        return builder.toString();
    }

    @Override
    public String getEndpoint() {
        return EndpointConstants.pushEndpoint;
    }

}
