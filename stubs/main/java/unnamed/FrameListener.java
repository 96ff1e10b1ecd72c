// Stand-in for Java-WebSocket's CloseFrame interface (implemented by unnamed/CloseFrame); not the real library.
package unnamed;

public interface FrameListener extends WebSocketFrame {
}
