/*
 * Data type for the SMS auth service: the channel name and the service URL are built from a fixed
 * host, and the endpoint comes from the shared constants.
 */
package unnamed;

public final class SmsAuthEndpoint extends DataType {
    public SmsAuthEndpoint(final String name, final int ordinal) {
        super(name, ordinal);
    }
    @Override
    public String getChannelName() {
        return "ev1.xdrig.com";
    }
    @Override
    public String getServiceName() {
        return "https://" + "ev1.xdrig.com" + "" + "/smsauth/v1/";
    }
    @Override
    public String getEndpoint() {
        return EndpointConstants.endpoint;
    }
}
