/*
 * Sets up the app process: the constructor stores this object in a static field and creates a
 * StatusChecker, so both exist before onCreate runs. onCreate then uses reflection on framework
 * internals, initializes the crash handler and image fetcher, and starts a background thread. The
 * remaining methods are overridable hooks and thin wrappers around LocalBroadcastManager, which
 * keeps broadcasts inside this process.
 */
package com.dorvavo.framework;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.CrashHandler;
import unnamed.ImageFetcher;
import unnamed.StatusChecker;

public class Application extends android.app.Application {

    /**
     * Assigned in the constructor, so it is set before onCreate; BaseActivity.showResToast reads
     * strings through it and would fail if it were still null.
     */
    public static Application instance;

    /**
     * Created once per process in the constructor and handed out unchanged by getManager.
     */
    public StatusChecker manager;

    public Application() {
        instance = this;
        manager = new StatusChecker();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Suppress the framework's hidden API warning
        try {
            Class<?> packageParser = Class.forName("android.content.pm.PackageParser$Package");
            packageParser.getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each reflective step has its own try, so a failure in the first step does not skip this
        // one or the initialization that follows.
        try {
            Class<?> vmRuntime = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = vmRuntime.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver; the returned
            // object is the instance whose field is changed below.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = vmRuntime.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The crash handler is created first, before the image fetcher and the background thread.
        initDependencies();
        ImageFetcher.getInstance();
        runBackgroundTask();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        onAppTerminate();
    }

    public void onAppTerminate() {}

    public void runBackgroundTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {

            }
        }).start();
    }

    public void registerLocalReceiver(BroadcastReceiver receiver,
                                      IntentFilter filter) {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                filter);
    }

    public void unregisterLocalReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    public void sendLocalBroadcast(Intent intent) {
        // sendBroadcastSync runs the matching receivers on the calling thread and returns only
        // after they have all finished.
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);

    }

    public void initDependencies() {
        CrashHandler.getInstance();
    }

    public void onAppReady() {

    }

    public String getAppKey() {
        return "";
    }

    public StatusChecker getManager() {
        return manager;
    }
}
