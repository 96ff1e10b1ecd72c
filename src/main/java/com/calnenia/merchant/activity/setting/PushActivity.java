/*
 * Lets the user switch push categories on and off. retryLoading fetches a PermissionSet through a
 * lazily created UserApi, passing PushLoadCallback to receive it. updateToggles mirrors
 * pushSettings onto the six toggles and disables them while it is null. Each toggle click copies
 * pushSettings, changes one or all category flags on the copy and sends the copy through
 * saveSettings, leaving pushSettings itself untouched. A separate banner appears while
 * notifications are blocked at the system level, with a button that opens the system notification
 * settings.
 */
package com.calnenia.merchant.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ToggleButton;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.PermissionSet;
import unnamed.PushUpdateCallback;
import unnamed.UserApi;
import unnamed.PushLoadCallback;

public class PushActivity extends LoadingActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public View vwrompush;
    @ViewInject
    public View btnrompush;
    @ViewInject
    public ToggleButton tball;
    @ViewInject
    public ToggleButton tbsystem;
    @ViewInject
    public ToggleButton tbproduct;
    @ViewInject
    public ToggleButton tbfeedback;
    @ViewInject
    public ToggleButton tbinteract;
    @ViewInject
    public ToggleButton tborder;

    /**
     * Created on first need and shared by loading and saving.
     */
    public UserApi pushLoader;
    /**
     * Last loaded state of the five categories. While it is null every toggle is disabled, so the
     * click handlers that read it cannot run before it is set.
     */
    public PermissionSet pushSettings;

    /**
     * Re-syncs all toggles from pushSettings, which also undoes the visual flip left by a click
     * whose change was not stored.
     */
    public static void reloadSettings(PushActivity activity) {
        activity.updateToggles();
    }

    /**
     * The edited copy goes both to the upload and to PushUpdateCallback, so the callback holds the
     * values that were sent.
     */
    public static void saveSettings(PushActivity activity, PermissionSet settings) {
        if (activity.pushLoader == null) activity.pushLoader = new UserApi(activity);
        activity.showLoadingView();
        activity.pushLoader.uploadSettings(settings, new PushUpdateCallback(activity, settings));
    }

    /**
     * Static helpers let code holding a PushActivity reference show toasts on it.
     */
    public static void showMessage(PushActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static void showErrorMessage(PushActivity activity, String msg) {
        activity.showToast(msg);
    }

    @Override
    public void retryLoading() {
        this.showLoadingView();

        if (this.pushLoader == null) this.pushLoader = new UserApi(this);
        this.showLoadingView();
        this.pushLoader.fetchSettings(new PushLoadCallback(this));
    }

    /**
     * Hides the banner when the app's notifications are enabled at the system level and shows it
     * otherwise. It is called from initViews and onResume, so returning from system settings
     * updates it.
     */
    public final void updateRompushVisibility() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            this.vwrompush.setVisibility(View.GONE);
        }else{
            this.vwrompush.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        this.updateRompushVisibility();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        this.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PushActivity.this.finish();
            }
        });
        this.btnrompush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = PushActivity.this;
                Intent intent = new Intent();
                // Opens the system page for this app's notification settings; the extras used
                // depend on the platform level.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                String packageName = context.getApplicationContext().getPackageName();
                int uid = context.getApplicationInfo().uid;
                // API 26 and above get the framework extra names; below 26 the "app_package" and
                // "app_uid" keys are supplied instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
                    intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                } else {
                    intent.putExtra("app_package", packageName);
                    intent.putExtra("app_uid", uid);
                }
                context.startActivity(intent);
            }
        });
        this.tball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Working on a copy leaves pushSettings at its loaded state; only the copy is
                // uploaded.
                PermissionSet toggles = new PermissionSet();
                PushActivity.this.pushSettings.CopyTo(toggles);

                // The all toggle sets the five categories to its own new state, e.g. turning it
                // off uploads all five as false.
                boolean isall = PushActivity.this.tball.isChecked();
                toggles.system = isall;
                toggles.product = isall;
                toggles.feedback = isall;
                toggles.interact = isall;
                toggles.order = isall;

                PushActivity.saveSettings(PushActivity.this, toggles);
            }
        });
        this.tbsystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionSet toggles = new PermissionSet();
                PushActivity.this.pushSettings.CopyTo(toggles);

                // Each of the other toggles changes only its own category and keeps the rest as
                // loaded.
                toggles.system = PushActivity.this.tbsystem.isChecked();

                PushActivity.saveSettings(PushActivity.this, toggles);
            }
        });
        this.tbproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionSet toggles = new PermissionSet();
                PushActivity.this.pushSettings.CopyTo(toggles);

                toggles.product = PushActivity.this.tbproduct.isChecked();

                PushActivity.saveSettings(PushActivity.this, toggles);
            }
        });
        this.tbfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionSet toggles = new PermissionSet();
                PushActivity.this.pushSettings.CopyTo(toggles);

                toggles.feedback = PushActivity.this.tbfeedback.isChecked();

                PushActivity.saveSettings(PushActivity.this, toggles);
            }
        });
        this.tbinteract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionSet toggles = new PermissionSet();
                PushActivity.this.pushSettings.CopyTo(toggles);

                toggles.interact = PushActivity.this.tbinteract.isChecked();

                PushActivity.saveSettings(PushActivity.this, toggles);
            }
        });
        this.tborder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionSet toggles = new PermissionSet();
                PushActivity.this.pushSettings.CopyTo(toggles);

                toggles.order = PushActivity.this.tborder.isChecked();

                PushActivity.saveSettings(PushActivity.this, toggles);
            }
        });
    }

    @Override
    public boolean shouldLoadOnResume() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
    }

    public final void updateToggles() {
        if (this.pushSettings != null) {
            this.tball.setEnabled(true);
            this.tbsystem.setEnabled(true);
            this.tbproduct.setEnabled(true);
            this.tbfeedback.setEnabled(true);
            this.tbinteract.setEnabled(true);
            this.tborder.setEnabled(true);

            // The all toggle shows checked when at least one category is on, so enabling only
            // order still checks it; it is unchecked only when all five are off.
            boolean isall = this.pushSettings.system || this.pushSettings.product || this.pushSettings.feedback || this.pushSettings.interact || this.pushSettings.order;
            this.tball.setChecked(isall);
            this.tbsystem.setChecked(this.pushSettings.system);
            this.tbproduct.setChecked(this.pushSettings.product);
            this.tbfeedback.setChecked(this.pushSettings.feedback);
            this.tbinteract.setChecked(this.pushSettings.interact);
            this.tborder.setChecked(this.pushSettings.order);
        }else{
            // Without settings every toggle is disabled, and their checked states are left as they
            // were.
            this.tball.setEnabled(false);
            this.tbsystem.setEnabled(false);
            this.tbproduct.setEnabled(false);
            this.tbfeedback.setEnabled(false);
            this.tbinteract.setEnabled(false);
            this.tborder.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both refreshes run on every resume, because system notification permission can change
        // while the page is in the background.
        this.updateRompushVisibility();
        this.updateToggles();
    }
}
