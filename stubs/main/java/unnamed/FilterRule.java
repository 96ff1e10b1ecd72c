// Stand-in for Java-WebSocket's ClientHandshakeBuilder, for the decompiled copy in unnamed/; not the real library.
package unnamed;

public interface FilterRule {
}
