/*
 * Base activity that other activities extend. It registers itself with ActivityStack when created
 * and removes itself when destroyed. Every setContentView overload ends in initPage, a fixed setup
 * sequence that subclasses fill in through hook methods. Cancellable tasks are tracked through
 * weak references and cancelled in onDestroy. getResources pins the font scale to 1, and on API 26
 * the requested orientation is cleared when KeyboardUtil.needsOrientationFix applies.
 */
package com.dorvavo.framework.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorvavo.framework.Application;
import com.dorvavo.framework.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

import unnamed.ActivityStack;
import unnamed.Cancellable;
import unnamed.KeyboardUtil;
import unnamed.PageHost;
import unnamed.ResultListener;
import unnamed.UiUtils;
import unnamed.AppUtils2;

public abstract class BaseActivity extends Activity implements ResultListener, PageHost {

    /**
     * Weak references, so this list never keeps a task alive; onFinish adds entries and onStart
     * removes the first matching one.
     */
    public ArrayList<WeakReference<Cancellable>> tasks = new ArrayList<WeakReference<Cancellable>>();

    @SuppressLint("InlinedApi")
    public void applyStatusBarFlags() {
        // Subclasses return false from shouldApplyStatusFlags to leave the window flags untouched.
        if (shouldApplyStatusFlags()) {
            // enable hardware acceleration for the window
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26, when the fix applies, every orientation request is dropped, which matches the
        // orientation cleared in onCreate.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O && KeyboardUtil.needsOrientationFix(this)){
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O && KeyboardUtil.needsOrientationFix(this)){
            try {
                // Reads the private mActivityInfo and sets screenOrientation to -1
                // (SCREEN_ORIENTATION_UNSPECIFIED). This happens before super.onCreate, and a
                // failed lookup is only logged.
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo o = (ActivityInfo)field.get(this);
                o.screenOrientation = -1;
                field.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onCreate(savedInstanceState);
        // Pushed only after super.onCreate succeeds; onDestroy removes it again.
        ActivityStack.getInstance().pushActivity(this);
    }

    public boolean shouldApplyStatusFlags() {
        return true;
    }

    public boolean hasCloseAnimation() {
        return false;
    }

    public boolean hasBottomBar() {
        return false;
    }

    public void showToast(String text) {
        showToastWithDuration(text, Toast.LENGTH_SHORT);
    }

    public void showToastWithDuration(String text, int duration) {
        AppUtils2.showToastOnMain(text, duration);
    }

    public void showResToastShort(int resId) {
        showResToast(resId, Toast.LENGTH_SHORT);
    }

    public void showResToast(int resId, int duration) {
        // The string is resolved through Application.instance rather than this activity, so it
        // needs the application to be constructed.
        AppUtils2.showToastOnMain(Application.instance.getResources().getString(resId),
                duration);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tasks are cancelled before the activity leaves ActivityStack.
        cancelTasks();
        ActivityStack.getInstance().removeActivity(this, true, false);
    }

    /**
     * Cancels every task that is still reachable and skips cleared references; the list itself is
     * not emptied.
     */
    public void cancelTasks() {
        for (int i = 0; i < tasks.size(); i++) {
            WeakReference<Cancellable> task = tasks.get(i);
            if (task != null && task.get() != null) {
                task.get().cancel();
            }
        }
    }

    public void handleIntent(Intent intent) {

    }

    @Override
    public void onFinish(Cancellable task) {
        tasks.add(new WeakReference<Cancellable>(task));
    }

    @Override
    public void onStart(Cancellable task) {
        for (int i = 0; i < tasks.size(); i++) {
            WeakReference<Cancellable> _task = tasks.get(i);
            if (_task != null && _task.get() != null
                    && _task.get().equals(task)) {
                // The loop stops after the first match, so removing inside the loop never skips an
                // index, and only one duplicate entry is removed per call.
                tasks.remove(i);
                break;
            }
        }
    }

    public void openPage(Class<?> page) {
        startActivity(new Intent(BaseActivity.this, page));
    }

    public void openPageForResult(Class<?> page, int resultCode) {
        startActivityForResult(new Intent(BaseActivity.this, page), resultCode);
    }

    @Override
    public void setContentView(int layoutResID) {
        // initPage runs after super.setContentView, so bindViews can find the new views; calling
        // setContentView again repeats the whole sequence.
        super.setContentView(layoutResID);
        initPage();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initPage();
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initPage();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Final, so the order stays fixed: window flags, intent handling, view injection, then
     * bindViews, initListeners and initViews, so listeners are attached to views that are already
     * bound.
     */
    public final void initPage() {
        applyStatusBarFlags();
        handleIntent(getIntent());
        trackPage();
        bindViews();
        initListeners();
        initViews();
        // The third argument is the inverse of isImmersive, so non-immersive pages, which is the
        // default, pass true.
        UiUtils.setStatusBarColor(this, getTitleBarColor(), !isImmersive());

        // update title bar icons (dark/light)
        UiUtils.setStatusBarDarkIcons(this, hasBottomBar());
    }

    public void bindViews() {

    }

    public void initListeners() {

    }

    public void initViews() {

    }

    public int getTitleBarColor() {
        return getResources().getColor(R.color.widget_titlebar_bg);
    }

    public boolean isImmersive() {
        return false;
    }

    public void trackPage() {
        UiUtils.injectViews(getClass(), this, null);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied only after super.finish and only when hasCloseAnimation
        // returns true.
        if (hasCloseAnimation()) {
            overridePendingTransition(R.anim.anim_none, R.anim.activity_bottom_out);
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Resets any system font scale to 1 on each call. For example, a user scale of 1.3 becomes
        // 1, so text ignores the system font size; updateConfiguration runs only when the scale
        // differs.
        if(configuration.fontScale != (float) 1){
            configuration.fontScale = (float) 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
