/*
 * Posts a ValueMap whose "eventType" entry is 11 to the default EventBus each time it runs,
 * ignores the constructor argument and swallows any Throwable.
 */
package unnamed;

import com.talkingdata.sdk.TDAntiCheatingService;

public class AntiCheatReportTask implements Runnable {
    public AntiCheatReportTask(TDAntiCheatingService tdAntiCheatingService) {
    }

    @Override
    public void run() {
        try {

            ValueMap config = new ValueMap();
            config.values.put("eventType", 11);
            EventBus.getDefault().post(config);

        } catch (Throwable e) {
        }
    }
}
