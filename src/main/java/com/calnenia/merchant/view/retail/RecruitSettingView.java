/*
 * Edits the retail recruit notice, whose title, content and rich info block are held in one
 * NoticeItem. reload fetches the notice through StoreApi2 with RecruitSettingCallback. Tapping the
 * info field opens RichValueActivity, and the host must pass the result to handleRichValueResult,
 * which stores the edited values back as JSON. save checks the three fields in order, sends the
 * notice with updateInfo and, on success, finishes the hosting activity with RESULT_OK.
 */
package com.calnenia.merchant.view.retail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.RichValueActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import java.util.ArrayList;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.HttpRequest;
import unnamed.NoticeItem;
import unnamed.RecruitSettingCallback;
import unnamed.ResultListener;
import unnamed.RichValue;
import unnamed.StoreApi2;
import unnamed.StringUtils;
import unnamed.StringUtils2;

/**
 * Recruit setting
 */
public class RecruitSettingView extends LoadingLayout {

    @ViewInject
    public EditText tvtitle;

    @ViewInject
    public EditText tvcontent;

    @ViewInject
    public TextView tvinformation;

    @ViewInject
    public TextView tvcontentlen;

    /**
     * reload or save builds this lazily and then reuses it; both build it the same way, so
     * whichever runs first creates the instance.
     */
    public StoreApi2 loader;

    /**
     * This must be set before the info field is tapped or save runs, since both read its fields
     * without a null check; no code in this class assigns it.
     */
    public NoticeItem recruitInfo;

    public RecruitSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_retail_recruitsetting;
    }

    @Override
    public void onViewsReady() {
    }

    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();

        tvcontent.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200, so 37 typed characters read "37/200"; this
                // handler only displays the count.
                tvcontentlen.setText(tvcontent.getText().length() + "/200");
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        tvinformation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<RichValue> data;
                // The JSON stored in info is turned back into a list so that the editor opens with
                // the current values.
                data = RichValue.getRichValues(recruitInfo.info);
                Intent tmpIntent = new Intent(context, RichValueActivity.class);
                tmpIntent.putExtra("name", getResources().getString(R.string.retail_recruit_info));
                // The editor receives the screen title under "name" and the list under "data", and
                // handleRichValueResult reads the edited list back from the same "data" key.
                tmpIntent.putExtra("data", data);
                // 1093: request code of the rich value editor
                startActivityForResult(tmpIntent, 1093);
            }
        });
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public void reload() {
        // Loading is shown before the request, and the callback is given this view to handle the
        // result.
        showLoading();

        if (loader == null) {
            ResultListener resultListener = null;
            if (context instanceof ResultListener) {
                resultListener = (ResultListener) context;
            }
            loader = new StoreApi2(resultListener);
        }

        showLoading();

        loader.getInfo(new RecruitSettingCallback(this));
    }

    public void save() {
        // 招商标题
        String title = StringUtils.getText(tvtitle);
        if (StringUtils2.isEmpty(title)) {
            AppUtils2.showToastById(R.string.retail_recruit_title_hint, Toast.LENGTH_SHORT);
            return;
        }
        recruitInfo.title = title;

        // 招商内容
        String content = StringUtils.getText(tvcontent);
        if (StringUtils2.isEmpty(content)) {
            AppUtils2.showToastById(R.string.retail_recruit_content_hint, Toast.LENGTH_SHORT);
            return;
        }
        recruitInfo.desc = content;

        // 招商信息
        if (StringUtils2.isEmpty(recruitInfo.info)) {
            AppUtils2.showToastById(R.string.retail_recruit_info_hint, Toast.LENGTH_SHORT);
            return;
        }

        // save can run before any reload, so the loader is built here too if it is missing.
        if (loader == null) {
            ResultListener resultListener = null;
            if (context instanceof ResultListener) {
                resultListener = (ResultListener) context;
            }
            loader = new StoreApi2(resultListener);
        }

        showLoading();

        // Both outcomes call showContent first, so the loading state ends after either a response
        // or an error.
        loader.updateInfo(recruitInfo, new ApiCallback<Void>() {

            @Override
            public void onError(HttpRequest<Void> req) {
                showContent();
                AppUtils2.showToastById(R.string.retail_recruit_save_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Void> req) {
                showContent();

                ApiResult<Void> handler = req.responseHandler;
                String message = handler.message;
                if (handler.success) {
                    // A non-empty server message is shown as it is; an empty one falls back to the
                    // local success text.
                    message = TextUtils.isEmpty(message) ? getRecruitSaveContext(RecruitSettingView.this).getString(R.string.retail_recruit_save_succ) : message;
                    AppUtils2.showToast(message, Toast.LENGTH_SHORT);

                    // The context is cast to Activity, so this view must sit inside an Activity;
                    // RESULT_OK followed by finish returns to the screen that opened it.
                    Activity activity = (Activity) getRecruitResultContext(RecruitSettingView.this);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    message = TextUtils.isEmpty(message) ? getRecruitErrorContext(RecruitSettingView.this).getString(R.string.retail_recruit_save_error) : message;
                    AppUtils2.showToast(message, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    public void handleRichValueResult(int requestCode, int resultCode, Intent data) {
        // Only results for the 1093 request sent by the info click are handled here; any other
        // request code is ignored.
        if (requestCode == 1093) {
            if (resultCode == Activity.RESULT_OK) {
                // The edited list is serialized with Gson into info, and the field then shows a
                // summary built from that same JSON.
                ArrayList<RichValue> resultData = (ArrayList<RichValue>) data.getSerializableExtra("data");
                Gson gson = new Gson();
                recruitInfo.info = gson.toJson(resultData);
                tvinformation.setText(RichValue.getRichValueDesc(recruitInfo.info));
            }
        }
    }

    /**
     * All four context getters return the same view context.
     */
    public static Context getRecruitViewContext(RecruitSettingView view) {
        return view.context;
    }

    public static Context getRecruitSaveContext(RecruitSettingView view) {
        return view.context;
    }

    public static Context getRecruitResultContext(RecruitSettingView view) {
        return view.context;
    }

    public static Context getRecruitErrorContext(RecruitSettingView view) {
        return view.context;
    }

}
