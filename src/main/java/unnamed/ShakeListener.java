/*
 * Detects shakes for a DeviceMonitor. It accepts an accelerometer reading only when more than 250
 * ms have passed since the last accepted one, counts readings that are strong on any axis, and at
 * the fifth such reading vibrates if permitted, calls the callback and unregisters the monitor's
 * sensor listener.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Vibrator;

public class ShakeListener implements SensorEventListener {
    public final DeviceMonitor controller;

    public int shakeCount;

    public ShakeListener(DeviceMonitor owner) {
        controller = owner;
        shakeCount = 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            long currentTime = System.currentTimeMillis();
            int sensorType = event.sensor.getType();
            // The throttle is checked before the sensor type, but lastTime is updated only for
            // accelerometer events, so other sensors never push the window forward.
            if ((currentTime - controller.lastTime) <= 250) {
                return;
            }
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                controller.lastTime = currentTime;
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // Accelerometer values are in m/s², and gravity alone is about 9.8, so a phone at
                // rest never passes the 18 threshold on any axis.
                if (Math.abs(x) > 18 || Math.abs(y) > 18 || Math.abs(z) > 18) {
                    shakeCount++;
                }
                // The count is never reset by quiet readings, so five strong readings spread over
                // any length of time trigger the shake; for example, strong readings at samples 1,
                // 3, 8, 20 and 21 fire at sample 21.
                if (shakeCount >= 5) {
                    // Without a callback, only the count is reset and nothing else happens.
                    if (controller.callback != null) {
                        if (AppUtils.hasPermission(controller.context, Manifest.permission.VIBRATE)) {
                            Vibrator vi = (Vibrator) controller.context.getSystemService(Context.VIBRATOR_SERVICE);
                            vi.vibrate(100);
                        }
                        controller.callback.onVibrateRequest();
                        if (controller.sensorManager != null) {
                            controller.sensorManager.unregisterListener(controller.sensorListener);
                        }
                    }
                    shakeCount = 0;
                }
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
