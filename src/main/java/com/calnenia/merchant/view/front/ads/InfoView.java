/*
 * Edit form for one Banner ad. It fills the inputs from adInfo, lets the user link either a course
 * or a URL, pick and upload a picture and switch the enabled status, then saves or deletes through
 * a CourseApi2 created on first use. Course and picture selection start activities with request
 * codes 1015 and 1001, and their results are handled in onActivityResult. adInfo is the shared
 * state that every click handler reads or writes, so it has to be set before the user interacts. A
 * successful save or delete ends the hosting activity with RESULT_OK.
 */
package com.calnenia.merchant.view.front.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.course.CourseActivity;
import com.dorvavo.framework.activity.PhotoChooserActivity;
import com.dorvavo.framework.activity.ZoomImageActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.AdsPicCallback;
import unnamed.AdsType;
import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.Banner;
import unnamed.Course;
import unnamed.CourseApi2;
import unnamed.HttpRequest;
import unnamed.KeyboardUtil;
import unnamed.ResultListener;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.SwitchStatus;
import unnamed.UploadApi;

public class InfoView extends LoadingLayout {

    @ViewInject
    public EditText tvname;
    @ViewInject
    public ToggleButton tbstatus;
    @ViewInject
    public EditText tvurl;
    @ViewInject
    public MThumbImageView imgpic;
    @ViewInject
    public TextView tvcourse;
    @ViewInject
    public View llpic;
    @ViewInject
    public View llurl;
    @ViewInject
    public View llcourse;
    @ViewInject
    public RadioButton rbtype0;
    @ViewInject
    public RadioButton rbtype1;
    @ViewInject
    public View btndelete;

    /**
     * Created on first use by save or deleteAd, with the context as host when the context
     * implements ResultListener.
     */
    public CourseApi2 presenter;
    /**
     * Created the first time a picture comes back from the chooser.
     */
    public UploadApi uploadPresenter;

    /**
     * The ad being edited; the form reads it in fillFields and writes it back in save and the type
     * handlers.
     */
    public Banner adInfo;

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isAutoLoad() {
        // Nothing loads automatically; the content comes from setAdInfo.
        return false;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_front_ads_add;
    }

    @Override
    public void onViewsReady() {
        // Fills the form from adInfo if one was already set when the views became ready.
        fillFields();
    }

    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();

        // Each radio button writes its type into adInfo first, then updateTypeView shows the
        // matching input row.
        rbtype0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adInfo.type = AdsType.course.getValue();
                updateTypeView();
            }
        });
        rbtype1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adInfo.type = AdsType.url.getValue();
                updateTypeView();
            }
        });

        tvcourse.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Opens the course picker in select mode with the current course, if any, so the
                // picker can show it; the reply comes back under code 1015.
                Intent intent = new Intent(getCourseContext(InfoView.this), CourseActivity.class);
                intent.putExtra("selectmode", 1);
                intent.putExtra("data", adInfo.course);
                startActivityForResult(intent, 1015);
            }
        });
        llpic.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getPicContext(InfoView.this), PhotoChooserActivity.class);
                // The picked photo comes back under code 1001 and is uploaded in onActivityResult.
                startActivityForResult(intent, 1001);
            }
        });
        imgpic.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The zoom viewer opens only when adInfo has a picture URL, and it gets that URL
                // as a one-element array.
                if (StringUtils2.isEmpty(adInfo.pic)) return;

                Intent intent = new Intent(context, ZoomImageActivity.class);
                String[] urls = new String[]{adInfo.pic};
                intent.putExtra("intent_url", urls);
                startActivity(intent);
            }
        });

        btndelete.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Deletion runs only from the confirm listener of the alert dialog.
                AppUtils2.showAlertDialog(getDeleteConfirmContext(InfoView.this), R.string.front_ads_delete_confirm, new OnClickListener() {
                    public void onClick(View v) {
                        deleteAd();
                    }
                });
            }
        });
    }

    /**
     * Any type other than url is treated as a course link. The radio button is checked here as
     * well, so the buttons match adInfo even when the type was set in code.
     */
    public final void updateTypeView() {
        if (adInfo.getType() == AdsType.url) {
            rbtype1.setChecked(true);
            llcourse.setVisibility(GONE);
            llurl.setVisibility(VISIBLE);

        } else {
            rbtype0.setChecked(true);
            llcourse.setVisibility(VISIBLE);
            llurl.setVisibility(GONE);
        }
    }

    /**
     * Dispatches on the request code used when each picker was started; other codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // picture chosen with PhotoChooserActivity
            case 1001:
                // This branch expects result code 1 from PhotoChooserActivity, unlike the course
                // branch, which checks Activity.RESULT_OK.
                if (resultCode == 1) {
                    Uri uri = PhotoChooserActivity.getDataUri(data);
                    if (uri != null) {
                        if (uploadPresenter == null) {
                            ResultListener host = context instanceof ResultListener ? (ResultListener) context : null;
                            uploadPresenter = new UploadApi(host);
                        }
                        // The keyboard is hidden before the loading state covers the form;
                        // AdsPicCallback gets this view to handle the upload result.
                        KeyboardUtil.hideKeyboard(this.context);
                        showLoading();
                        uploadPresenter.uploadFile(uri, new AdsPicCallback(this));
                    }
                }
                break;
            // course chosen with CourseActivity
            case 1015:
                if (resultCode == Activity.RESULT_OK) {
                    // A null course extra leaves the current course and its label unchanged.
                    Course item = (Course) data.getSerializableExtra("data");
                    if (item != null) {
                        adInfo.course = item;
                        tvcourse.setText(adInfo.course.title);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Stores the ad and fills the form right away.
     */
    public void setAdInfo(Banner adInfo) {
        this.adInfo = adInfo;
        fillFields();
    }

    public final void fillFields() {
        // A null ad, or one whose isUpdate is false, leaves the form as inflated; the delete
        // button is made visible only for an ad that passes this check.
        if (adInfo == null || !adInfo.isUpdate()) return;

        tvname.setText(adInfo.title);
        updateTypeView();

        tvurl.setText(adInfo.url);
        if (adInfo.course != null) {
            tvcourse.setText(adInfo.course.title);
        }
        imgpic.setImageUrl(adInfo.pic);
        // The toggle is on only for the enabled status; any other status shows it off.
        tbstatus.setChecked(adInfo.getStatus() == SwitchStatus.enabled);

        btndelete.setVisibility(VISIBLE);
    }

    /**
     * Validates in order: title, then the URL or the course depending on type, then the picture.
     * The first failure shows a toast and returns without a request. Fields are written into
     * adInfo as they pass, so a save that fails later keeps the changes made so far. Example:
     * title "Spring" with type url and an empty URL stores the title, shows the URL hint and sends
     * nothing.
     */
    public void save() {
        String title = StringUtils.getText(tvname);
        if (StringUtils2.isEmpty(title)) {
            AppUtils2.showToastById(R.string.front_ads_name_hint, Toast.LENGTH_SHORT);
            return;
        }
        adInfo.title = title;

        // A URL-type ad updates only url; a course-type ad must already hold a course and leaves
        // url as it was.
        if (adInfo.getType() == AdsType.url) {
            String url = StringUtils.getText(tvurl);
            if (StringUtils2.isEmpty(url)) {
                AppUtils2.showToastById(R.string.front_ads_url_hint, Toast.LENGTH_SHORT);
                return;
            }
            adInfo.url = url;
        } else {
            if (adInfo.course == null) {
                AppUtils2.showToastById(R.string.front_ads_course_hint, Toast.LENGTH_SHORT);
                return;
            }
        }
        // The picture is taken from the image view rather than adInfo.pic, so a newly uploaded
        // image counts once the view shows it.
        if (StringUtils2.isEmpty(imgpic.getImageUrl())) {
            AppUtils2.showToastById(R.string.front_ads_pic_hint, Toast.LENGTH_SHORT);
            return;
        }
        adInfo.pic = imgpic.getImageUrl();

        // The toggle state becomes the enabled or disabled status value.
        adInfo.status = tbstatus.isChecked() ? SwitchStatus.enabled.getValue() : SwitchStatus.disabled.getValue();


        if (this.presenter == null) {
            ResultListener host = context instanceof ResultListener ? (ResultListener) context : null;
            presenter = new CourseApi2(host);
        }

        // Both callbacks call showContent first, so the loading state ends whether the request
        // succeeds or fails.
        showLoading();

        presenter.save(adInfo, new ApiCallback<Void>() {
            @Override
            public void onError(HttpRequest<Void> request) {
                showContent();
                AppUtils2.showToastById(R.string.front_ads_save_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContent();
                ApiResult<Void> result = request.responseHandler;
                String error = result.message;
                // The server message is shown when present; otherwise a local string is used. A
                // success with an empty message shows front_ads_save_succ, and a failure with an
                // empty message shows front_ads_save_error.
                if (result.success) {
                    if (TextUtils.isEmpty(error)) {
                        error = getSaveContext(InfoView.this).getString(R.string.front_ads_save_succ);
                    }
                    AppUtils2.showToastOnMain(error, Toast.LENGTH_SHORT);

                    // Requires the view's context to be an Activity; that activity gets RESULT_OK
                    // and is finished.
                    Activity activity = (Activity) getSaveSuccessContext(InfoView.this);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    if (TextUtils.isEmpty(error)) {
                        error = getSaveErrorContext(InfoView.this).getString(R.string.front_ads_save_error);
                    }
                    AppUtils2.showToastOnMain(error, Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * Deletes by adInfo.id, using the same lazy presenter setup and the same message fallback as
     * save.
     */
    public void deleteAd() {
        if (this.presenter == null) {
            ResultListener host = context instanceof ResultListener ? (ResultListener) context : null;
            presenter = new CourseApi2(host);
        }

        showLoading();

        presenter.delete(adInfo.id, new ApiCallback<Void>() {
            @Override
            public void onError(HttpRequest<Void> request) {
                showContent();
                AppUtils2.showToastById(R.string.front_ads_delete_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContent();
                ApiResult<Void> result = request.responseHandler;
                String error = result.message;
                if (result.success) {
                    if (TextUtils.isEmpty(error)) {
                        error = getDeleteSuccessContext(InfoView.this).getString(R.string.front_ads_delete_succ);
                    }
                    AppUtils2.showToastOnMain(error, Toast.LENGTH_SHORT);

                    Activity activity = (Activity) getDeleteActivityContext(InfoView.this);
                    activity.setResult(Activity.RESULT_OK);
                    // A successful delete ends the hosting activity the same way as a successful
                    // save.
                    activity.finish();
                } else {
                    if (TextUtils.isEmpty(error)) {
                        error = getDeleteErrorContext(InfoView.this).getString(R.string.front_ads_delete_error);
                    }
                    AppUtils2.showToastOnMain(error, Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * These static accessors all return the same view context and differ only by name.
     */
    public static Context getSaveContext(InfoView infoView) {
        return infoView.context;
    }

    public static Context getSaveSuccessContext(InfoView infoView) {
        return infoView.context;
    }

    public static Context getSaveErrorContext(InfoView infoView) {
        return infoView.context;
    }

    public static Context getCourseContext(InfoView infoView) {
        return infoView.context;
    }

    public static Context getPicContext(InfoView infoView) {
        return infoView.context;
    }

    public static Context getDeleteConfirmContext(InfoView infoView) {
        return infoView.context;
    }

    public static Context getDeleteActivityContext(InfoView infoView) {
        return infoView.context;
    }

    public static Context getDeleteSuccessContext(InfoView infoView) {
        return infoView.context;
    }

    public static Context getDeleteErrorContext(InfoView infoView) {
        return infoView.context;
    }


}
