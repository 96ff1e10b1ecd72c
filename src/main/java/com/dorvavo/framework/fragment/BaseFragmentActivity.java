/*
 * Fragment activity base that runs a fixed setup sequence after each setContentView and keeps weak
 * references to tasks reported through PageHost, so they can be cancelled when the activity is
 * destroyed.
 */
package com.dorvavo.framework.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.Cancellable;
import unnamed.PageHost;
import unnamed.UiUtils;

/**
 * Fragment-hosting twin of BaseActivity: it tracks running tasks (cancelled on destroy) and runs
 * handleIntent, view injection, bindViews, initListeners and initViews after every setContentView.
 */
public class BaseFragmentActivity extends FragmentActivity implements PageHost {

    /**
     * Weak references, so a task no longer held elsewhere can be collected and is then skipped.
     */
    public ArrayList<WeakReference<Cancellable>> tasks = new ArrayList<WeakReference<Cancellable>>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (WeakReference<Cancellable> task : tasks) {
            if (task.get() != null) {
                task.get().cancel();
            }
        }
    }

    @Override
    public void onFinish(Cancellable task) {
        // Registers the task for cancellation on destroy; a task reported twice is listed twice.
        tasks.add(new WeakReference<Cancellable>(task));
    }

    @Override
    public void onStart(Cancellable task) {
        for (int i = 0; i < tasks.size(); i++) {
            // Removes only the first entry whose task equals this one.
            if (task.equals(tasks.get(i).get())) {
                tasks.remove(i);
                break;
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initPage();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initPage();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initPage();
    }

    /**
     * Each setContentView call repeats the whole sequence, so a second call re-injects views and
     * re-adds listeners; injection comes before bindViews so the hooks see the injected fields.
     */
    public final void initPage() {
        handleIntent(getIntent());
        UiUtils.injectViews(getClass(), this, null);
        bindViews();
        initListeners();
        initViews();
    }

    public void handleIntent(Intent intent) {
    }

    public void bindViews() {
    }

    public void initListeners() {
    }

    public void initViews() {
    }
}
