// Stand-in for the TalkingData SDK's shake monitor (accelerometer listener and its callback); not the real SDK.
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class DeviceMonitor {
    public interface Listener {
        void onVibrateRequest();
    }

    public static DeviceMonitor instance;
    public final Context context;
    public final SensorManager sensorManager;
    public final SensorEventListener sensorListener;
    public Listener callback;
    public long lastTime;

    public DeviceMonitor(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new ShakeListener(this);
        if (sensorManager != null) {
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public static synchronized DeviceMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceMonitor(context);
        }
        return instance;
    }
}
