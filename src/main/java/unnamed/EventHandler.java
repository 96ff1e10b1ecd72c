package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler that forwards incoming messages to its NetworkUtil owner on the given looper.
 */
public class EventHandler extends Handler {

    public final NetworkUtil owner;

    public EventHandler(NetworkUtil owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 5:
                    if (msg.obj instanceof DataType) {
                        DataType data = (DataType)msg.obj;
                        // A code 5 message whose payload is not a DataType is ignored.
                        NetworkUtil.handleData(owner, data);
                    }
                    break;
                case 1:
                    // pass the payload on to the owner's handler as message 5
                    Message.obtain(owner.handler,5,msg.obj).sendToTarget();
                    break;
            }


            // Runs after every message, including codes other than 1 and 5.
            owner.release();
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.report(ex);
        }
    }
}
