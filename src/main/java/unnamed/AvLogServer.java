/*
 * Holds fixed channel, service and endpoint values for a DataType, and passes its name and type
 * straight to the superclass constructor.
 */
package unnamed;

public final class AvLogServer extends DataType {

	public AvLogServer(String serverName, int serverType) {
		super(serverName, serverType);
	}

	@Override
	public String getChannelName() {
		return "av1.logs.example";
	}

	@Override
	public String getServiceName() {
		return "https://av1.logs.example/u/a";
	}

	@Override
	public String getEndpoint() {
		return EndpointConstants.endpoint;
	}

}
