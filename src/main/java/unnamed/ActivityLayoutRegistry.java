/*
 * Keeps a weak registry of live activities and a table of EventBinder lists keyed by class name,
 * and attaches the binders to each activity's root view. Replacing the table or adding an activity
 * triggers a dispatch on the main thread. The dispatch looks up the list for each activity's
 * canonical class name, plus the list stored under the null key, and creates one LayoutWatcher per
 * binder. Each watcher runs its binder's helper visit right away and again on every global layout,
 * until it is cancelled or its view is collected; it then detaches and calls unbindAll. Replacing
 * the table or removing any activity cancels every watcher.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ActivityLayoutRegistry {

	/**
	 * Main-thread handler. scheduleDispatch compares the current thread with this handler's looper
	 * thread, and every LayoutWatcher posts its teardown run here.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Values are Lists of EventBinder, keyed by canonical class name, or by null for binders that
	 * apply to every activity. Reads and writes synchronize on this map.
	 */
	public final Map layoutsByName = new HashMap();

	/**
	 * The weak keys let a collected activity drop out even if removeActivity was never called.
	 */
	public WeakHashMap activityNames = new WeakHashMap();

	/**
	 * Watchers that are alive. Access synchronizes on this set, and every cancel sweep clears it
	 * afterwards.
	 */
	public final Set watchers = new HashSet();

	public Set getActivities() {
		Thread.currentThread();
		Looper.getMainLooper().getThread();
		// This is a read-only live view, so it reflects later adds, removes and collected
		// activities.
		return Collections.unmodifiableSet(activityNames.keySet());
	}

	public void setLayouts(Map layoutsByName2) {
		try {
			// Old watchers are cancelled before the table changes, so their binders unbind before
			// any new watchers are built.
			synchronized (watchers) {
				Iterator iter = watchers.iterator();
				while (iter.hasNext()) {
					((LayoutWatcher) iter.next()).cancel();
				}
				watchers.clear();
			}
			synchronized (layoutsByName) {
				// The old entries are replaced completely. If an empty map is passed in, the
				// dispatch creates no watchers.
				layoutsByName.clear();
				layoutsByName.putAll(layoutsByName2);
			}
			scheduleDispatch();
		} catch (Throwable t) {

		}
	}

	public void addActivity(Activity activity) {
		try {
			Thread.currentThread();
			Looper.getMainLooper().getThread();
			activityNames.put(activity, activity.getLocalClassName());
			// The dispatch walks every tracked activity, not just this one, and it does not cancel
			// existing watchers first.
			scheduleDispatch();
		} catch (Throwable t) {
			CrashReporter.report(t);
		}
	}

	public void removeActivity(Activity activity) {
		try {
			Thread.currentThread();
			Looper.getMainLooper().getThread();
			activityNames.remove(activity);
			// Every watcher is cancelled, including those of other activities. No new dispatch
			// follows, so the remaining activities have no watchers until the next setLayouts or
			// addActivity.
			synchronized (watchers) {
				Iterator iter = watchers.iterator();
				while (iter.hasNext()) {
					((LayoutWatcher) iter.next()).cancel();
				}
				watchers.clear();
			}
		} catch (Throwable t) {

		}
	}

	public boolean isIdle() {
		Thread.currentThread();
		Looper.getMainLooper().getThread();
		// This can become true without a remove call once the weak keys of collected activities
		// are expunged.
		return activityNames.isEmpty();
	}

	public final void dispatchLayouts() {
		try {
			Thread.currentThread();
			Looper.getMainLooper().getThread();
			for (Iterator it = Collections.unmodifiableSet(activityNames.keySet()).iterator(); it.hasNext(); ) {
				Activity activity = (Activity) it.next();
				String name = activity.getClass().getCanonicalName();
				View root = activity.getWindow().getDecorView().getRootView();
				List listeners = null;
				List anyListeners = null;
				// Both lookups are made under one lock, so they see the same table and never a
				// half-applied setLayouts.
				synchronized (layoutsByName) {
					listeners = (List) layoutsByName.get(name);
					// Binders stored under the null key are added after the class-specific ones,
					// for every activity.
					anyListeners = (List) layoutsByName.get(null);
				}
				if (listeners != null) {
					createWatchers(root, listeners);
				}
				if (anyListeners != null) {
					createWatchers(root, anyListeners);
				}
			}
		} catch (Throwable t) {

		}
	}

	/**
	 * Creates watchers in list order while holding the watchers lock. Each constructor already
	 * runs a first visit, so the binders' visits happen synchronously here. If one throws, the
	 * watchers created before it stay in the set.
	 */
	public final void createWatchers(View view, List listeners) {
		try {
			synchronized (watchers) {
				for (int i = 0, count = listeners.size(); i < count; ++i) {
					EventBinder listener = (EventBinder) listeners.get(i);
					LayoutWatcher layoutWatcher = new LayoutWatcher(view, listener, mainHandler);
					watchers.add(layoutWatcher);
				}
			}
		} catch (Throwable t) {

		}
	}

	public final void scheduleDispatch() {
		try {
			// On the main thread the dispatch runs inline. From any other thread a TaskRunner
			// built with this registry is posted to the main handler.
			if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
				dispatchLayouts();
			} else {
				mainHandler.post(new TaskRunner(this));
			}
		} catch (Throwable t) {

		}
	}

	/**
	 * Teardown happens only inside run. cancel sets the flag and posts run; run then sees
	 * cancelled or a collected view, removes itself as a layout listener, calls unbindAll, and
	 * clears pending so that every later call does nothing.
	 */
	public static class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener, Runnable {
		public final EventBinder config;

		/**
		 * Held weakly, so neither the registry nor the observer keeps the view alive; once the
		 * view is collected, the next run tears the watcher down.
		 */
		public final WeakReference viewRef;

		public final Handler handler;

		public boolean pending;

		/**
		 * Volatile so a cancel from another thread is seen by run on the handler thread.
		 */
		public volatile boolean cancelled;

		public LayoutWatcher(View view, EventBinder config, Handler handler) {
			this.config = config;
			viewRef = new WeakReference(view);
			this.handler = handler;
			pending = true;
			cancelled = false;
			ViewTreeObserver observer = view.getViewTreeObserver();
			// A dead observer gives no layout callbacks, so the watcher then gets only the first
			// run below.
			if (observer.isAlive()) {
				observer.addOnGlobalLayoutListener(this);
			}
			// The first visit happens inside the constructor, before createWatchers adds this
			// watcher to the set.
			run();
		}

		public void cancel() {
			try {
				cancelled = true;
				// Teardown is posted instead of run inline, so it happens on the handler's thread.
				handler.post(this);
			} catch (Throwable t) {

			}
		}

		@Override
		public void onGlobalLayout() {
			run();
		}

		@Override
		public void run() {
			try {
				// After teardown every call ends here, so repeated cancel posts or late layout
				// callbacks have no effect.
				if (!pending) {
					return;
				}
				View view = (View) viewRef.get();
				if (view == null || cancelled) {
					if (pending) {
						view = (View) viewRef.get();
						if (view != null) {
							ViewTreeObserver observer = view.getViewTreeObserver();
							if (observer.isAlive()) {
								observer.removeGlobalOnLayoutListener(this);
							}
						}
						// unbindAll runs even when the view is already collected, so the bindings
						// are still released.
						config.unbindAll();
					}
					pending = false;
					return;
				}
				config.helper.visit(view, config.pathes, config);
				// This can drop a run that cancel had already posted. The check below makes up for
				// it by tearing down immediately, through a nested run, when cancelled was set
				// meanwhile.
				handler.removeCallbacks(this);
				if (cancelled) {
					run();
				}
			} catch (Throwable t) {

			}
		}
	}
}
