/*
 * ErrorCodeException that always carries code 1002, optionally with a message or a cause.
 */
package unnamed;

public class ProtocolErrorException extends ErrorCodeException {

    public ProtocolErrorException() {
        super(1002);
    }

    public ProtocolErrorException( String s ) {
        super(1002, s);
    }

    public ProtocolErrorException( Throwable t ) {
        super(1002, t);
    }
}
