/*
 * Handler bound to the given looper. It passes every message to the base handler first; only
 * message code 10 then unregisters the owning DeviceMonitor's sensor listener.
 */
package unnamed;

import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SensorHandler extends Handler {
	 
	public final DeviceMonitor owner;

    public SensorHandler(DeviceMonitor owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        SensorManager sm;

        super.handleMessage(msg);

        if (msg.what == 10) {
            sm = this.owner.sensorManager;
            // With no sensor manager on the owner, code 10 does nothing further.
            if (sm != null) {
                sm.unregisterListener(this.owner.sensorListener);
            }

        }
    }
}
