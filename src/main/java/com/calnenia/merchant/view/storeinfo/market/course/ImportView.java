/*
 * Screen content for applying one commission rate to a set of courses. setCourses stores the list
 * and draws one CourseView per course plus a count, and onViewsReady draws it if the list came
 * first. submitCommission checks the typed rate, joins the course ids with commas and sends them
 * with the rate through a lazily built StoreApi3, showing loading until the answer arrives. On
 * success the hosting Activity is closed with RESULT_OK; on an error or a failed result a toast is
 * shown and the screen stays open.
 */
package com.calnenia.merchant.view.storeinfo.market.course;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import java.util.ArrayList;

import unnamed.ResultListener;
import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.Course;
import unnamed.HttpRequest;
import unnamed.StoreApi3;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.UserSession;

public class ImportView extends LoadingLayout {

    public ImportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @ViewInject
    public LinearLayout llcourse;

    @ViewInject
    public TextView tvcount;

    @ViewInject
    public EditText tvcommission;

    public ArrayList<Course> courses;
    public void setCourses(ArrayList<Course> courses) {
        this.courses = courses;
        refreshCourses();
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_storeinfo_market_course_import;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public void onViewsReady() {
        refreshCourses();
    }

    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();
    }

    public final void refreshCourses() {
        // Rendering needs both the list and the inflated views; whichever of setCourses and
        // onViewsReady runs last finds both present.
        if (courses == null || llcourse == null) {
            return;
        }

        for (int i = 0; i < courses.size(); i++) {
            MRelativeLayout view = new CourseView(context);
            view.onData(courses.get(i));
            llcourse.addView(view);
        }
        // The count is the list size, so three courses fill the count string with "3".
        tvcount.setText(context.getString(R.string.storeinfo_market_course_import_count, String.valueOf(courses.size())));
    }

    public void submitCommission() {
        String value = StringUtils.getText(tvcommission);

        if (StringUtils2.isEmpty(value)) {
            AppUtils2.showToastById(
                    R.string.storeinfo_market_course_import_commission_hint, Toast.LENGTH_SHORT);
            return;
        }

        if (!StringUtils2.isNumber(value)) {
            AppUtils2.showToastById(
                    R.string.storeinfo_market_course_import_commission_invalid, Toast.LENGTH_SHORT);
            return;
        }
        double commission = Double.parseDouble(value);
        // The accepted range is 0 to 100 inclusive: "12.5" passes, while "120" or "-1" gets the
        // invalid toast.
        if ((commission < 0) || (commission > 100)) {
            AppUtils2.showToastById(
                    R.string.storeinfo_market_course_import_commission_invalid, Toast.LENGTH_SHORT);
            return;
        }

        StringBuilder ids = new StringBuilder();
        for (Course info : courses) {
            ids.append(info.id);
            ids.append(",");
        }
        // Drops the trailing comma, so ids a and b build "a,b," and become "a,b".
        ids.setLength(ids.length() - 1);

        // The presenter is made once and reused; it gets a host only when the context is an
        // ResultListener.
        if (presenter == null) {
            Context hostContext = context;
            ResultListener host = hostContext instanceof ResultListener ? (ResultListener) hostContext : null;
            presenter = new StoreApi3(host);
        }

        // Loading stays on until one of the callbacks below calls showContent.
        showLoading();
        UserSession.get().getStore();
        presenter.updateCommission(ids.toString(), commission, new ApiCallback<Void>() {
            @Override
            public void onError(HttpRequest<Void> request) {
                showContent();
                AppUtils2.showToastById(R.string.storeinfo_market_course_import_commission_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContent();

                ApiResult<Void> result = request.responseHandler;
                String message = result.message;
                if (result.success) {
                    // A message from the server is shown as it is; the local success string is
                    // used only when that message is empty.
                    if (TextUtils.isEmpty(message)) {
                        message = ImportView.this.context.getString(R.string.storeinfo_market_course_import_commission_succ);
                    }
                    AppUtils2.showToastOnMain(message, Toast.LENGTH_SHORT);

                    // The context must be an Activity here, since the result is set on it and it
                    // is finished.
                    Activity activity = (Activity) ImportView.this.context;

                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    if (TextUtils.isEmpty(message)) {
                        message = ImportView.this.context.getString(R.string.storeinfo_market_course_import_commission_error);
                    }
                    AppUtils2.showToastOnMain(message, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    public StoreApi3 presenter;
}
