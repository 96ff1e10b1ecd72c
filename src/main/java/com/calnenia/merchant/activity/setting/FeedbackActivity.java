/*
 * Collects feedback text and an optional contact and shows a live character count. Both are
 * submitted through a lazily created UserApi whose result goes to FeedbackCallback. Only the
 * content is checked before sending; the contact field is passed as typed, even if empty.
 */
package com.calnenia.merchant.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.KeyboardUtil;
import unnamed.StringUtils2;
import unnamed.FeedbackCallback;
import unnamed.UserApi;

public class FeedbackActivity extends LoadingActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public EditText tvcontent;
    @ViewInject
    public TextView tvlength;
    @ViewInject
    public EditText tvcontact;
    @ViewInject
    public View btnsubmit;

    /**
     * Created on the first submit and reused for later ones.
     */
    public UserApi feedbackSubmitter;

    /**
     * Static helpers let code holding a FeedbackActivity reference show toasts on it.
     */
    public static void showResMessage(FeedbackActivity activity, int resId) {
        activity.showResToastShort(resId);
    }

    public static void showMessage(FeedbackActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static void showErrorMessage(FeedbackActivity activity, String msg) {
        activity.showToast(msg);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        super.initListeners();
        this.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackActivity.this.finish();
            }
        });
        this.tvcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the full field text on each change and shows its length against 200, e.g.
                // 37 characters gives "37/200"; the 200 is a fixed display value in this code.
                FeedbackActivity.this.tvlength.setText(FeedbackActivity.this.tvcontent.getText().toString().length() + "/" + 200);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = FeedbackActivity.this.tvcontent.getText().toString();
                // Empty content stops the submit with a hint toast and moves focus back to the
                // content field.
                if (StringUtils2.isEmpty(content)) {
                    FeedbackActivity.this.showResToastShort(R.string.feedback_content_hint);
                    FeedbackActivity.this.tvcontent.requestFocus();
                    return;
                }

                // The contact value is sent as the mobile argument without any format check.
                String mobile = FeedbackActivity.this.tvcontact.getText().toString();
                if (FeedbackActivity.this.feedbackSubmitter == null)
                    FeedbackActivity.this.feedbackSubmitter = new UserApi(FeedbackActivity.this);
                // The keyboard is hidden and the loading view shown before the request is sent;
                // FeedbackCallback handles the outcome.
                KeyboardUtil.hideKeyboard((Context) FeedbackActivity.this);
                FeedbackActivity.this.showLoadingView();
                FeedbackActivity.this.feedbackSubmitter.submitFeedback(mobile, content, new FeedbackCallback(FeedbackActivity.this));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }
}
