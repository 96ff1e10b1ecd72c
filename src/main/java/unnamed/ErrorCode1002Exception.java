/*
 * Error-code exception fixed to code 1002, with an optional detail message.
 */
package unnamed;

public class ErrorCode1002Exception extends ErrorCodeException {
    public ErrorCode1002Exception() {
        super(1002);
    }

    public ErrorCode1002Exception(String detailMessage) {
        super(1002, detailMessage);
    }
}
