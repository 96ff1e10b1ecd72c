/*
 * Header response that also serves as a handshake response, with one extra string body field.
 */
package unnamed;

public class PolicyResponse extends HeaderResponse implements HandshakeResponse {

    public String body2;
}
