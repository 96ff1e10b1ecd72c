/*
 * Runnable that packs apiType 10, the current time in milliseconds and the service into a
 * ValueMap, then sends it as message 102 to PageState.handler. Any Throwable is swallowed, so run
 * never throws.
 */
package unnamed;

import android.os.Message;

public final class PushStatReporter implements Runnable {

    public final DataType service;

    public PushStatReporter(DataType service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            ValueMap params = new ValueMap();
            params.values.put("apiType", 10);
            params.values.put("occurTime", System.currentTimeMillis());
            params.values.put("service", service);
            Message.obtain(PageState.handler, 102, params).sendToTarget();
        } catch (Throwable th) {

        }
    }

}
