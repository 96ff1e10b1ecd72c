package unnamed;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;

public class WebSocketClientWrapper {

	/**
	 * Blocks until the connection attempt ends. An interrupt during the wait is rethrown as a
	 * plain Exception.
	 */
	public WebSocketClientWrapper(URI uri, WebSocketListener wsListener, Socket socket) throws Exception {

		this.listener = wsListener;
		try {

			// 30000 is passed through as the connect timeout.
			client = new InnerSocketClient(uri, 30000, socket);
			// start the client thread and wait until the connection attempt has finished
			if (client.g != null) {
				throw new IllegalStateException("WebSocketClient objects are not reuseable");
			}
			client.g = new Thread(client);
			client.g.start();
			client.i.await();
			client.b.a();

		} catch (InterruptedException e) {
			throw new Exception(e);
		}

	}

	public final WebSocketClientWrapper.InnerSocketClient client;
	public final WebSocketClientWrapper.WebSocketListener listener;

	public class InnerSocketClient extends sh {

		public InnerSocketClient(URI serverURI, int connectTimeout, Socket socket) {
			super(serverURI, new wh(), null, connectTimeout);
			
			// The given socket is installed only once; a second setting throws.
			if(this.c != null){
				throw new IllegalStateException("socket has already been set");
			}
			
			this.c = socket;
		}

		@Override
		public void a(Exception throwable) {

			String message = throwable != null ? throwable.getMessage() : null;

		}

	}

	public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocate(0);

	public boolean isOpen() {
		nh connection = client.b;
		boolean result = connection.e != nh.a.CLOSED
				&& connection.e != nh.a.CLOSING
				&& (!connection.d);
		return result;
	}

	/**
	 * Each call builds a new stream. Bytes wait in the buffer until flush or close, and close
	 * flushes before the final empty call.
	 */
	public BufferedOutputStream getOutputStream()
	{
		return new BufferedOutputStream(new SocketOutputStream());
	}

	/**
	 * Writes send their bytes with the last argument false. Close sends the empty buffer with
	 * true. Failures are dropped, so callers never see a failed send.
	 */
	private class SocketOutputStream extends OutputStream {

		@Override
		public void close() {
			try {
				client.a(ii.a.TEXT, EMPTY_BUFFER, true);
			} catch (Throwable ignored) {
			}
		}

		@Override
		public void write(byte[] buffer, int offset, int count) {
			ByteBuffer payload = ByteBuffer.wrap(buffer, offset, count);
			try {
				client.a(ii.a.TEXT, payload, false);
			} catch (Throwable ignored) {
			}
		}

		@Override
		public void write(int oneByte) {
			try {
				write(new byte[] { (byte) oneByte }, 0, 1);
			} catch (Throwable e) {
				// Only the single-byte path reports errors; the other overloads swallow them.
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
