// Stand-in for Java-WebSocket's WebSocketListener (implemented by unnamed/FlashPolicyHandler); not the real library.
package unnamed;

public interface WebSocketListener {
}
