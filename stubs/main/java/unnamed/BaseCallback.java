// Stand-in for Java-WebSocket's Handshakedata (base of the decompiled handshake types in unnamed/); not the real library.
package unnamed;

public interface BaseCallback {
    String getHeader(String name);
}
