/*
 * Edits the retail recruit settings: four on/off switches and two level percentages, held in one
 * RecruitSettings object. reload fetches the settings through StoreApi2 with
 * RetailSettingCallback. save copies the switches into the object and checks each level field for
 * presence, number format and the 0 to 100 range, then sends the object with updateRecruit. A
 * successful response finishes the hosting activity with RESULT_OK; a failure shows a toast with
 * the server message or a local error text.
 */
package com.calnenia.merchant.view.retail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ToggleButton;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.HttpRequest;
import unnamed.RecruitSettings;
import unnamed.ResultListener;
import unnamed.RetailSettingCallback;
import unnamed.StoreApi2;
import unnamed.StringUtils;
import unnamed.StringUtils2;

/**
 * Setting view
 */
public class SettingView extends LoadingLayout {

    @ViewInject
    public ToggleButton tbstatus;
    @ViewInject
    public ToggleButton tbapply;
    @ViewInject
    public ToggleButton tbaudit;
    @ViewInject
    public ToggleButton tbself;

    @ViewInject
    public EditText tvlevel1;
    @ViewInject
    public EditText tvlevel2;

    public StoreApi2 loader;

    /**
     * save creates this when it is still null, so a save before any load starts from a fresh
     * RecruitSettings.
     */
    public RecruitSettings config;

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_retail_setting;
    }

    @Override
    public void onViewsReady() {
    }

    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public void reload() {
        // Loading is shown before the request, and RetailSettingCallback is given this view to
        // handle the result.
        showLoading();

        if (loader == null) {
            ResultListener resultListener = null;
            if (context instanceof ResultListener) {
                resultListener = (ResultListener) context;
            }
            loader = new StoreApi2(resultListener);
        }

        showLoading();

        loader.getRecruit(new RetailSettingCallback(this));
    }

    public void save() {
        if (config == null) {
            config = new RecruitSettings();
        }
        // 招商状态
        boolean status = tbstatus.isChecked();
        // The four switch states are copied into config before the level fields are checked.
        config.recruit = status;

        // 申请
        boolean apply = tbapply.isChecked();
        config.apply = apply;

        // 审核
        boolean audit = tbaudit.isChecked();
        config.audit = audit;

        // 自助
        boolean self = tbself.isChecked();
        config.self = self;

        String level1str = StringUtils.getText(tvlevel1);
        // Each level goes through the same three checks: present, numeric by isNumber, then within
        // 0 to 100 inclusive. The first check that fails shows its toast and stops the save.
        if (StringUtils2.isEmpty(level1str)) {
            AppUtils2.showToastById(R.string.retail_basicset_level1_hint, Toast.LENGTH_SHORT);
            return;
        }

        if (!StringUtils2.isNumber(level1str)) {
            AppUtils2.showToastById(R.string.retail_basicset_level_invalid, Toast.LENGTH_SHORT);
            return;
        }
        double level1 = Double.parseDouble(level1str);
        config.level1 = level1;
        // For example, a level that parses to 100 passes, while 100.5 or -1 shows the
        // invalid-level toast and nothing is sent.
        if (level1 < 0 || level1 > 100) {
            AppUtils2.showToastById(R.string.retail_basicset_level_invalid, Toast.LENGTH_SHORT);
            return;
        }

        String level2str = StringUtils.getText(tvlevel2);
        if (StringUtils2.isEmpty(level2str)) {
            AppUtils2.showToastById(R.string.retail_basicset_level2_hint, Toast.LENGTH_SHORT);
            return;
        }

        if (!StringUtils2.isNumber(level2str)) {
            AppUtils2.showToastById(R.string.retail_basicset_level_invalid, Toast.LENGTH_SHORT);
            return;
        }
        double level2 = Double.parseDouble(level2str);
        config.level2 = level2;

        if (level2 < 0 || level2 > 100) {
            AppUtils2.showToastById(R.string.retail_basicset_level_invalid, Toast.LENGTH_SHORT);
            return;
        }

        // save can run before reload, so the loader is built here if it is missing, the same way
        // reload builds it.
        if (loader == null) {
            ResultListener resultListener = null;
            if (context instanceof ResultListener) {
                resultListener = (ResultListener) context;
            }
            loader = new StoreApi2(resultListener);
        }

        // Loading shows while the update runs, and both callback paths call showContent first to
        // end it.
        showLoading();

        loader.updateRecruit(config, new ApiCallback<Void>() {

            @Override
            public void onError(HttpRequest<Void> req) {
                showContent();
                AppUtils2.showToastById(R.string.retail_basicset_save_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Void> req) {
                showContent();

                ApiResult<Void> handler = req.responseHandler;
                String message = handler.message;
                if (handler.success) {
                    // A non-empty server message is shown as it is; an empty one falls back to the
                    // local success text.
                    message = TextUtils.isEmpty(message) ? getSettingSaveContext(SettingView.this).getString(R.string.retail_basicset_save_succ) : message;
                    AppUtils2.showToast(message, Toast.LENGTH_SHORT);

                    // The context must be an Activity for this cast, and setting RESULT_OK before
                    // finish lets the opening screen see that the save succeeded.
                    Activity activity = (Activity) getSettingResultContext(SettingView.this);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    message = TextUtils.isEmpty(message) ? getSettingErrorContext(SettingView.this).getString(R.string.retail_basicset_save_error) : message;
                    AppUtils2.showToast(message, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * All four context getters return the same view context.
     */
    public static Context getSettingViewContext(SettingView view) {
        return view.context;
    }

    public static Context getSettingSaveContext(SettingView view) {
        return view.context;
    }

    public static Context getSettingResultContext(SettingView view) {
        return view.context;
    }

    public static Context getSettingErrorContext(SettingView view) {
        return view.context;
    }

}
