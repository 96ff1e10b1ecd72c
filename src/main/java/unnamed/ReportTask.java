/*
 * When run, posts a map whose eventType is 12 to the default EventBus, discarding any exception.
 */
package unnamed;

import com.talkingdata.sdk.TDAntiCheatingService;

public class ReportTask implements Runnable {
    public ReportTask(TDAntiCheatingService service) {
    }

    @Override
    public void run() {
        try {
            ValueMap event = new ValueMap();
            event.values.put("eventType", 12);
            EventBus.getDefault().post(event);
        } catch (Throwable e) {
        }

    }
}
