// Stand-in for Java-WebSocket's ServerHandshake, for the decompiled copy in unnamed/; not the real library.
package unnamed;

public interface ServerHandshake extends PayCallback {
}
