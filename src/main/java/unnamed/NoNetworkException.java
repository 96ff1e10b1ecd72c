/*
 * Error-code exception for having no network, always using code 1009 with the given message.
 */
package unnamed;

public class NoNetworkException extends ErrorCodeException {

	public NoNetworkException(String message) {
		super(1009, message);
	}

}
