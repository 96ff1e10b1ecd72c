/*
 * Wraps a java_websocket client on a caller-supplied socket and exposes it as an output stream.
 * The constructor connects and blocks; each stream from getOutputStream sends written bytes as
 * non-final text fragments, and its close sends an empty final fragment ending the message.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.enums.Opcode;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketClientWrapper {

	/**
	 * An interrupted wait is rethrown wrapped in a plain Exception.
	 */
	public WebSocketClientWrapper(URI uri, WebSocketListener wsListener, Socket socket) throws Exception {

		this.listener = wsListener;
		try {

			// Connect timeout is 30000 ms, passed through to the library client.
			client = new InnerSocketClient(uri, 30000, socket);
			// start the client thread and wait until the connection attempt has finished
			client.connectBlocking();

		} catch (InterruptedException e) {
			throw new Exception(e);
		}

	}

	public final WebSocketClientWrapper.InnerSocketClient client;
	public final WebSocketClientWrapper.WebSocketListener listener;

	public class InnerSocketClient extends WebSocketClient {

		public InnerSocketClient(URI serverURI, int connectTimeout, Socket socket) {
			// RFC 6455 draft with no extra headers; the given socket is set before any connect, so
			// the library uses it instead of opening its own.
			super(serverURI, new Draft_6455(), null, connectTimeout);
			
			setSocket(socket);
		}

		@Override
		public void onError(Exception throwable) {

			String message = throwable != null ? throwable.getMessage() : null;

		}

		@Override
		public void onOpen(ServerHandshake handshake) {
		}

		@Override
		public void onMessage(String message) {
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
		}

	}

	/**
	 * Shared zero-length payload used to end a fragmented message.
	 */
	public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocate(0);

	public boolean isOpen() {
		WebSocket connection = client.getConnection();
		// A NOT_YET_CONNECTED or OPEN connection counts as open as long as no flush-and-close is
		// pending.
		boolean result = connection.getReadyState() != ReadyState.CLOSED
				&& connection.getReadyState() != ReadyState.CLOSING
				&& (!connection.isFlushAndClose());
		return result;
	}

	public BufferedOutputStream getOutputStream()
	{
		// A new stream per call; buffering batches small writes into fewer fragments, and closing
		// it flushes before the final fragment.
		return new BufferedOutputStream(new SocketOutputStream());
	}

	/**
	 * Writes send their bytes with the last argument false. Close sends the empty buffer with
	 * true. A failed send of a range is rethrown; close and the whole-array write drop failures.
	 */
	private class SocketOutputStream extends OutputStream {

		@Override
		public void close() {
			try {
				client.sendFragmentedFrame(Opcode.TEXT, EMPTY_BUFFER, true);
			} catch (Throwable ignored) {
			}
		}

		@Override
		public void write(byte[] buffer, int offset, int count) {
			ByteBuffer payload = ByteBuffer.wrap(buffer, offset, count);
			// Wrap shares the caller's array; a zero count still sends an empty fragment.
			client.sendFragmentedFrame(Opcode.TEXT, payload, false);
		}

		@Override
		public void write(int oneByte) {
			try {
				write(new byte[] { (byte) oneByte }, 0, 1);
			} catch (Throwable e) {
				// The single-byte path reports errors; the whole-array overload swallows them.
				CrashReporter.report(e);
			}
		}

		@Override
		public void write(byte[] buffer) {
			try {
				write(buffer, 0, buffer.length);
			} catch (Throwable ignored) {
			}
		}

	}

	public interface WebSocketListener {
	}
}
