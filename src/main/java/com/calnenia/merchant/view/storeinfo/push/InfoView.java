/*
 * A form view that reads a title, a content text and an optional link, checks them and sends them
 * as one ShareContent through FeedbackRepository.submitFeedback. bindRetryListeners adds a live
 * character counter to the content field. submit checks the title, then the content, then the
 * link, stopping at the first failure with a toast. After that it creates the repository from the
 * hosting context on first use and shows the loading state until a callback returns. On success it
 * sets RESULT_OK and finishes the hosting Activity. Nothing loads on its own, and the form is
 * hidden while loading.
 */
package com.calnenia.merchant.view.storeinfo.push;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.FeedbackRepository;
import unnamed.HttpRequest;
import unnamed.PageHost;
import unnamed.ShareContent;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class InfoView extends LoadingLayout {

    @ViewInject
    public EditText tvcontent;
    @ViewInject
    public EditText tvtitle;
    @ViewInject
    public EditText tvurl;
    @ViewInject
    public TextView tvcontentlen;

    public InfoView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();

        tvcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over a fixed 200, for example "37/200" after 37
                // characters. This code only displays the limit and does not cut the text.
                tvcontentlen.setText(tvcontent.getText().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_storeinfo_push_add;
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

    @Override
    public void onViewsReady() {

    }

    /**
     * Public, so it can be set from outside; if it is still null, submit creates it on first use
     * and keeps it for later calls.
     */
    public FeedbackRepository presenter;

    public void submit() {
        String title = StringUtils.getText(tvtitle);
        if (StringUtils2.isEmpty(title)) {
            AppUtils2.showToastById(R.string.storeinfo_push_add_title_hint, Toast.LENGTH_SHORT);
            return;
        }
        String content = StringUtils.getText(tvcontent);
        if (StringUtils2.isEmpty(content)) {
            AppUtils2.showToastById(R.string.storeinfo_push_add_content_hint, Toast.LENGTH_SHORT);
            return;
        }
        String url = StringUtils.getText(tvurl);
        // The link is optional: an empty value passes, and only a non-empty value must pass
        // isValidUrl.
        if (!StringUtils2.isEmpty(url) && !StringUtils2.isValidUrl(url)) {
            AppUtils2.showToastById(R.string.storeinfo_push_add_url_invalid, Toast.LENGTH_SHORT);
            return;
        }
        ShareContent message = new ShareContent();
        message.title = title;
        message.content = content;
        message.url = url;
        if (presenter == null) {
            // When the context is not a PageHost, the repository gets a null host.
            PageHost host = context instanceof PageHost ? (PageHost) context : null;
            presenter = new FeedbackRepository(host);
        }
        // Both callbacks call showContent, so the loading state ends on error and on response
        // alike.
        showLoading();
        presenter.submitFeedback(message, new ApiCallback<Void>() {
            @Override
            public void onError(HttpRequest<Void> request) {
                showContent();
                AppUtils2.showToastById(R.string.storeinfo_push_add_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContent();
                ApiResult<Void> response = request.responseHandler;
                String msg = response.message;
                if (response.success) {
                    // A non-empty server message wins; otherwise the local success string is
                    // shown.
                    AppUtils2.showToast(TextUtils.isEmpty(msg) ? InfoView.this.context.getString(R.string.storeinfo_push_add_succ) : msg, Toast.LENGTH_SHORT);
                    // Requires the view to live in an Activity, because the cast has no check.
                    Activity activity = (Activity) InfoView.this.context;
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    AppUtils2.showToast(TextUtils.isEmpty(msg) ? InfoView.this.context.getString(R.string.storeinfo_push_add_error) : msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }


}
