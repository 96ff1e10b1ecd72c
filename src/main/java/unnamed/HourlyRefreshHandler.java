/*
 * For each message it runs RefreshScheduler.refresh, then queues another empty message on
 * RefreshScheduler.handler after 3600000 ms, one hour.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class HourlyRefreshHandler extends Handler {

    public HourlyRefreshHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        RefreshScheduler.refresh();
        RefreshScheduler.handler.sendEmptyMessageDelayed(0, 3600000L);
    }
}
