// Stand-in for Java-WebSocket's ServerHandshakeBuilder, for the decompiled copy in unnamed/; not the real library.
package unnamed;

public interface HandshakeResponse extends ServerHandshake {
}
