/*
 * Handler bound to a caller-supplied Looper. For each message it touches the EncryptedStore
 * singleton, refreshes network state, and then hands a ValueMap payload to MessageDispatcher.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MessageHandler extends Handler {
	public MessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		EncryptedStore.getInstance();
		NetworkUtil.refreshState();
		if (msg.obj != null) {
			if (msg.obj instanceof ValueMap) {
				ValueMap _request = (ValueMap) msg.obj;
				// Any throwable from dispatch is caught and dropped. Messages whose obj is null or
				// not a ValueMap get only the first two steps.
				try {
					MessageDispatcher.getInstance().dispatch(_request);
				} catch (Throwable throwable) {
				}
			}
		}
	}
}
