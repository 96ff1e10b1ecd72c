/*
 * Checked exception carrying a public numeric code, set by every constructor alongside no detail,
 * a message or a cause.
 */
package unnamed;

public class ErrorCodeException extends Exception {

	public int code;

	public ErrorCodeException(int code) {
		super();
		this.code = code;
	}

	public ErrorCodeException(int code, String message) {
		super(message);
		this.code = code;
	}

	public ErrorCodeException(int code, Throwable cause) {
		super(cause);
		this.code = code;
	}

}
