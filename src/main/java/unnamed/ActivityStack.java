/*
 * Keeps one process-wide list of activities as weak references, in the order they were pushed, so
 * that screens can be found, finished or dropped without being kept alive. pushActivity appends to
 * the end and getTopActivity reads the end, while removal scans from the end backwards. When the
 * list is left empty by popAllAbove, or by removeActivity with killIfNull, the process is killed.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.dorvavo.framework.activity.BaseActivity;

public class ActivityStack {
	public ArrayList<WeakReference<BaseActivity>> activities;
	/**
	 * Zero-length array used only as the monitor for getInstance, since the instance methods lock
	 * on the stack object itself.
	 */
	public static final byte[] lock = new byte[0];
	public static ActivityStack instance;

	public ActivityStack() {
		activities = new ArrayList<WeakReference<BaseActivity>>();
	}

	public static final ActivityStack getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new ActivityStack();
			}
			return instance;
		}
	}

	/**
	 * Skips the add when an equal live activity is already held; entries whose referent was
	 * collected are passed over and not pruned.
	 */
	public synchronized void pushActivity(BaseActivity activity) {
		if (activities == null || activity == null) {
			return;
		}

		// 如果已经有了，就不继续添加了。
		for (int i = activities.size() - 1; i >= 0; i--) {
			WeakReference<BaseActivity> weak = (WeakReference<BaseActivity>) activities
					.get(i);
			if (weak != null) {
				BaseActivity baseActivity = weak.get();
				if (baseActivity != null && baseActivity.equals(activity)) {
					return;
				}
			}
		}
		activities.add(new WeakReference<BaseActivity>(activity));
	}

	/**
	 * Only the newest entry is checked, so this returns null for an empty list or a collected
	 * referent and does not look further down.
	 */
	public BaseActivity getTopActivity(){
		BaseActivity activity = null;
		if((activities.size()>0)){
			WeakReference<BaseActivity> ref = activities.get(activities.size()-1);
			if(ref!=null){
				activity = ref.get();
			}
		}
		return activity;
	}
	
	/**
	 * Only the newest equal entry is removed. The empty check under killIfNull runs even when
	 * activity is null.
	 */
	public final synchronized void removeActivity(BaseActivity activity,boolean killIfNull,boolean finishTask) {
		if (activity != null) {
			if (finishTask) {
				activity.finish();
			}
			for (int i = activities.size() - 1; i >= 0; i--) {
				WeakReference<BaseActivity> weak = (WeakReference<BaseActivity>) activities
						.get(i);
				if (weak != null) {
					BaseActivity baseActivity = weak.get();
					if (baseActivity != null && baseActivity.equals(activity)) {
						activities.remove(i);
						break;
					}
				}
			}
		}
		if (killIfNull) {
			if (activities.size() < 1) {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			System.gc();
		}
	}

	/**
	 * Works from index 0, the oldest push, finishing and removing one entry at a time. It stops at
	 * baseActivity, a null slot or a collected referent, and with a null baseActivity it runs
	 * until one of the last two or an empty list.
	 */
	public void popAllAbove(BaseActivity baseActivity) {
		while (activities.size() > 0) {
			if(activities.get(0) == null ){
				break;
			}else{
				BaseActivity top = activities.get(0).get();
				if(top != null && (baseActivity == null || !baseActivity.equals(top))){
					removeActivity(top, false, true);
				}else{
					break;
				}
			}
		}
		if (activities.size() < 1) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		System.gc();
	}

}
