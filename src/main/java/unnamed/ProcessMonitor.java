/*
 * Singleton whose first successful start() does two things: it runs ProcessInitializer when a
 * current page exists and this is the app's main process, and it starts a thread that attaches a
 * VibrateCallback to DeviceMonitor. It also drives a heartbeat on the handler field, which none of
 * these methods assign. On devices that isEmulator() accepts, resumeHeartbeat starts a runnable
 * that sends message 1 to that handler every 5 seconds until pauseHeartbeat removes it. The static
 * block creates and registers the instance with the default EventBus, ignoring any failure.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Locale;

public class ProcessMonitor {
    static {
        try {
            EventBus.getDefault().register(ProcessMonitor.getInstance());
        } catch (Throwable e) {
        }
    }

    public static volatile ProcessMonitor instance;
    public Handler handler;
    /**
     * Set only after both startup steps succeed, so a call that throws leaves it false and a later
     * start() runs again.
     */
    public boolean started = false;
    public Heartbeat heartbeat = null;

    public ProcessMonitor() {
        heartbeat = new Heartbeat();
    }

    /**
     * Looks among the running processes for one with this pid and the application's declared
     * processName. A null list or any exception gives false.
     */
    public static boolean isMainProcess(Context context) {
        try {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            String mainProcessName = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).processName;
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo process : list) {
                    if (myPid == process.pid && process.processName.equals(mainProcessName)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
        return false;
    }

    public static ProcessMonitor getInstance() {
        if (instance == null) {
            synchronized (ProcessMonitor.class) {
                if (instance == null) {
                    instance = new ProcessMonitor();
                }
            }
        }
        return instance;
    }

    public void start() {
        if (started) return;
        try {
            int sdk = Build.VERSION.SDK_INT;
            if (PageState.current != null && isMainProcess(AppContext.appContext)) {
                ProcessInitializer.init(AppContext.appContext, AppContext.config, PageState.current);
            }
            // 开启设备监视器线程
            new Thread(new ReceiverRegistrar()).start();
            started = true;
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    public void resumeHeartbeat() {
        try {
            // 如果当前设备是模拟器，才开启心跳检测
            if (isEmulator()) {
                heartbeat.start();
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    public void pauseHeartbeat() {
        try {
            if (isEmulator()) {
                heartbeat.stop();
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }

    /**
     * All five checks must pass: hardware goldfish or vbox86, brand starting generic or Android,
     * device starting generic or vbox86, product containing sdk, Genymotion or vbox86, and
     * lower-cased model containing sdk or api. Hardware "qcom", for example, returns false at the
     * first check.
     */
    public final boolean isEmulator() {
        if (Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("vbox86")) {
        } else {
            return false;
        }
        if (Build.BRAND.startsWith("generic") || Build.BRAND.startsWith("Android")) {
        } else {
            return false;
        }
        if (Build.DEVICE.startsWith("generic") || Build.DEVICE.startsWith("vbox86")) {
        } else {
            return false;
        }
        if (Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("Genymotion") ||
                Build.PRODUCT.contains("vbox86")) {
        } else {
            return false;
        }
        return Build.MODEL.toLowerCase(Locale.US).contains("sdk") || Build.MODEL.toLowerCase(Locale.US).contains("api");
    }

    /**
     * Runs on the thread started by start(), so DeviceMonitor.getInstance is called off the
     * caller's thread. Assigning the callback replaces any callback already set.
     */
    public static class ReceiverRegistrar implements Runnable {

        @Override
        public void run() {
            try {
                DeviceMonitor.getInstance(AppContext.appContext)
                        .callback = new VibrateCallback(this);
            } catch (Throwable e) {
                CrashReporter.report(e);
            }
        }
    }

    public static class Heartbeat implements Runnable {
        public volatile boolean alive = true;

        @Override
        public void run() {
            // While alive is false, each run sends message 1 and then reposts itself 5000 ms
            // later. With a null handler nothing is sent or rescheduled.
            try {
                if (ProcessMonitor.getInstance().handler != null) {
                    if (!alive) {
                        Message msg = ProcessMonitor.getInstance().handler.obtainMessage(1);
                        ProcessMonitor.getInstance().handler.sendMessage(msg);
                    }
                    ProcessMonitor.getInstance().handler.postDelayed(this, 5000);
                }
            } catch (Throwable e) {
                CrashReporter.report(e);
            }
        }

        /**
         * Clearing alive before posting makes the first run send its message at once.
         */
        public void start() {
            try {
                if (ProcessMonitor.getInstance().handler != null) {
                    alive = false;
                    ProcessMonitor.getInstance().handler.post(this);
                }
            } catch (Throwable e) {
                CrashReporter.report(e);
            }
        }

        /**
         * Setting alive back to true and removing every pending post of this runnable ends the
         * 5-second cycle.
         */
        public void stop() {
            try {
                if (ProcessMonitor.getInstance().handler != null) {
                    alive = true;
                    ProcessMonitor.getInstance().handler.removeCallbacks(this);
                }
            } catch (Throwable e) {
                CrashReporter.report(e);
            }
        }
    }
}
