/*
 * Keeps app-wide foreground flags, page-enter and page-leave reporting and a heartbeat monitor in
 * step with activity resume and pause. On resume it marks the app foreground, records the page,
 * starts the process monitor and resumes its heartbeat, registers the activity with the optional
 * tracker, and tells the session manager. On pause it clears the flag, records the page leave and
 * pauses the heartbeat once the tracker reports idle.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

@TargetApi(14)
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    public ActivityLayoutRegistry tracker;

    @Override
    public void onActivityResumed(Activity activity) {
        // hasResumed is set before the try, so it stays true even if a later step throws.
        AppContext.hasResumed = true;
        AppContext.isForeground = true;

        try {

            AppContext.onPageEnter(activity, DataType.appType);
            ProcessMonitor.getInstance().start();
            ProcessMonitor.getInstance().resumeHeartbeat();

            if (tracker != null) {
                tracker.addActivity(activity);
            }

            SessionManager.onResume();
            // initialized is set last, so it becomes true only if every earlier step in the try
            // finished without throwing.
            AppContext.initialized = true;

        } catch (Throwable t) {
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

        try {
            AppContext.isForeground = false;
            AppContext.onPageLeave(activity, DataType.appType);

            // With no tracker assigned, pausing never stops the heartbeat.
            if (tracker != null) {
                tracker.removeActivity(activity);
                if (tracker.isIdle()) {
                    ProcessMonitor.getInstance().pauseHeartbeat();
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onActivityStopped(Activity p1) {}

    @Override
    public void onActivityStarted(Activity p1) {}

    @Override
    public void onActivitySaveInstanceState(Activity p1, Bundle p2) {}

    @Override
    public void onActivityDestroyed(Activity p1) {}

    @Override
    public void onActivityCreated(Activity p1, Bundle p2) {}
    
}
