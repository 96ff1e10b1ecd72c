/*
 * Shows the signed-in store's name, brief, number and three images (header, logo_h, qrcode_mp) as
 * an editable form, and saves the edits. onViewsReady fills the fields from the session store, and
 * bindRetryListeners wires the taps. Tapping an image row opens PhotoChooserActivity with that
 * slot's request code, and onPhotoPicked uploads the picked image and hands the result to a
 * callback that holds this view. save checks the form, copies the values onto the result of
 * clone() on the session store, and sends it through StatsLoader. On success it finishes the
 * hosting Activity with RESULT_OK.
 */
package com.calnenia.merchant.view.storeinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.PhotoChooserActivity;
import com.dorvavo.framework.activity.ZoomImageActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.AppUtils2;
import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.BasicPicCallback;
import unnamed.BasicPicCallback2;
import unnamed.HeaderImageCallback;
import unnamed.HttpRequest;
import unnamed.KeyboardUtil;
import unnamed.ResultListener;
import unnamed.StatsLoader;
import unnamed.Store;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.UploadApi;
import unnamed.UserSession;

/**
 * isContentVisibleWhileLoading returns false, so the form is not shown between a showLoading call
 * and the next showContent.
 */
public class BasicView extends LoadingLayout {


    @ViewInject
    public MThumbImageView imgheader;

    @ViewInject
    public EditText tvname;

    @ViewInject
    public EditText tvbrief;

    @ViewInject
    public MThumbImageView imglogo_h;

    @ViewInject
    public MThumbImageView imgqrcode_mp;

    @ViewInject
    public TextView tvno;

    @ViewInject
    public View llheader;

    @ViewInject
    public View lllogo_h;

    @ViewInject
    public View llqrcode_mp;

    @ViewInject
    public TextView btncopy;

    @ViewInject
    public TextView tvbrieflen;

    /**
     * Created on the first picked image and then reused for all three image slots.
     */
    public UploadApi imageUploader;

    /**
     * Created on the first save that passes the checks, then reused by later saves.
     */
    public StatsLoader storeSaver;

    /**
     * Request codes 1091, 1092 and 1093 must match those passed to startActivityForResult for
     * header, logo_h and qrcode_mp. Only response code 1 with a non-null Uri starts an upload.
     * Anything else is dropped without feedback.
     */
    public void onPhotoPicked(int requestCode, int responseCode, Intent data) {
        // The request code is the only thing that tells the three slots apart; each case differs
        // only in the callback class it passes.
        switch (requestCode) {
            case 1091:
                if (responseCode == 1) {
                    Uri uri = PhotoChooserActivity.getDataUri(data);
                    if (uri != null) {
                        if (imageUploader == null) {
                            // The context is handed over as a ResultListener only when it
                            // implements that interface; otherwise null is passed.
                            imageUploader = new UploadApi(context instanceof ResultListener ? (ResultListener) context : null);
                        }
                        // The keyboard is hidden first so it does not stay over the loading state
                        // that follows.
                        KeyboardUtil.hideKeyboard(context);
                        showLoading();
                        // Nothing in this method calls showContent, so the loading state lasts
                        // until other code ends it, such as the upload callback.
                        imageUploader.uploadFile(uri, new HeaderImageCallback(this));
                    }
                }
                break;
            case 1092:
                if (responseCode == 1) {
                    Uri uri = PhotoChooserActivity.getDataUri(data);
                    if (uri != null) {
                        if (imageUploader == null) {
                            imageUploader = new UploadApi(context instanceof ResultListener ? (ResultListener) context : null);
                        }
                        KeyboardUtil.hideKeyboard(context);
                        showLoading();
                        // 1092 is the logo_h row's code, so BasicPicCallback handles the logo_h
                        // upload.
                        imageUploader.uploadFile(uri, new BasicPicCallback(this));
                    }
                }
                break;
            case 1093:
                if (responseCode == 1) {
                    Uri uri = PhotoChooserActivity.getDataUri(data);
                    if (uri != null) {
                        if (imageUploader == null) {
                            imageUploader = new UploadApi(context instanceof ResultListener ? (ResultListener) context : null);
                        }
                        KeyboardUtil.hideKeyboard(context);
                        showLoading();
                        // 1093 is the qrcode_mp row's code, so BasicPicCallback2 handles the
                        // qrcode_mp upload.
                        imageUploader.uploadFile(uri, new BasicPicCallback2(this));
                    }
                }
                break;
        }
    }



    public BasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }





    /**
     * No automatic load runs, because every field is filled from the session in onViewsReady
     * without a request.
     */
    @Override
    public boolean isAutoLoad() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_storeinfo_basic;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public void onViewsReady() {
        // This reads the in-memory session store; save later reads the same object again to build
        // the outgoing copy.
        Store store = UserSession.get().getStore();

        tvname.setText(store.name);
        tvbrief.setText(store.brief);

        imgheader.setImageUrl(store.head);
        imglogo_h.setImageUrl(store.logo_h);
        imgqrcode_mp.setImageUrl(store.qrcode_mp);

        // The store number is only displayed; no code here lets the user change it.
        tvno.setText(store.no);
    }

    @Override
    public void bindRetryListeners() {
        // The base class's retry wiring is kept, and this view's own listeners are added on top.
        super.bindRetryListeners();

        tvbrief.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole field's length is shown against a fixed 200. For example, 37
                // characters show "37/200". Nothing in this listener stops typing past 200.
                tvbrieflen.setText(tvbrief.getText().length() + "/200");
            }
        });


        llheader.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 1091 must match the header case in onPhotoPicked, or the picked
                // image is ignored.
                Intent intent = new Intent(context, PhotoChooserActivity.class);
                startActivityForResult(intent, 1091);
            }
        });

        imgheader.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A blank URL, for example before any header exists, makes the tap do nothing
                // instead of opening an empty zoom screen.
                if(StringUtils2.isBlank(imgheader.getImageUrl()) ){
                    return;
                }
                Intent intent = new Intent(context, ZoomImageActivity.class);
                // ZoomImageActivity receives the URL as a one-element String array under
                // "intent_url".
                intent.putExtra("intent_url", new String[]{imgheader.getImageUrl()});
                startActivity(intent);
            }
        });

        lllogo_h.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoChooserActivity.class);
                startActivityForResult(intent, 1092);
            }
        });

        imglogo_h.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(StringUtils2.isBlank(imglogo_h.getImageUrl()) ){
                    return;
                }
                Intent intent = new Intent(context, ZoomImageActivity.class);
                intent.putExtra("intent_url", new String[]{imglogo_h.getImageUrl()});
                startActivity(intent);
            }
        });

        llqrcode_mp.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoChooserActivity.class);
                startActivityForResult(intent, 1093);
            }
        });

        imgqrcode_mp.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(StringUtils2.isBlank(imgqrcode_mp.getImageUrl()) ){
                    return;
                }
                Intent intent = new Intent(context, ZoomImageActivity.class);
                intent.putExtra("intent_url", new String[]{imgqrcode_mp.getImageUrl()});
                startActivity(intent);
            }
        });

        btncopy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the session store when the button is tapped, not from
                // tvno. The string resource is passed as the confirmation text.
                StringUtils2.copyToClipboard(UserSession.get().getStore().no, context.getString(R.string.storeinfo_basic_no_copysucc));
            }
        });
    }

    /**
     * Checks run in order: name, then brief, then header. The first blank one shows its hint toast
     * and stops the save. logo_h and qrcode_mp are not checked, so either may be saved blank.
     */
    public void save() {

        String name = StringUtils.getText(tvname);

        if (StringUtils2.isBlank(name)) {
            AppUtils2.showToastById(R.string.storeinfo_basic_name_hint, Toast.LENGTH_SHORT);
            return;
        }

        String brief = StringUtils.getText(tvbrief);
        if (StringUtils2.isBlank(brief)) {
            AppUtils2.showToastById(R.string.storeinfo_basic_brief_hint, Toast.LENGTH_SHORT);
            return;
        }
        String header = imgheader.getImageUrl();
        if (StringUtils2.isBlank(header)) {
            AppUtils2.showToastById(R.string.storeinfo_basic_header_hint, Toast.LENGTH_SHORT);
            return;
        }

        // The edits go onto the object clone() returns, not onto the one getStore() returned.
        Store store = UserSession.get().getStore().clone();
        store.name = name;
        store.brief = brief;
        store.head = header;
        store.logo_h = imglogo_h.getImageUrl();
        store.qrcode_mp = imgqrcode_mp.getImageUrl();


        if (storeSaver == null) {
            storeSaver = new StatsLoader(context instanceof ResultListener ? (ResultListener) context : null);
        }
        showLoading();
        // After showLoading, each outcome below calls showContent first, so the form comes back
        // whatever the result.
        storeSaver.save(store, new ApiCallback<Void>() {

            @Override
            public void onError(HttpRequest<Void> request) {
                // onError shows only the fixed error text; no server message is read here.
                showContent();
                AppUtils2.showToastById(R.string.storeinfo_basic_error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContent();
                ApiResult<Void> response = request.responseHandler;
                String desc = response.message;
                if (response.success) {
                    // A non-empty server message wins, and an empty or null one falls back to the
                    // string resource. The failure branch below does the same.
                    AppUtils2.showToast(TextUtils.isEmpty(desc) ? context.getString(R.string.storeinfo_basic_succ) : desc, Toast.LENGTH_SHORT);
                    // The context is cast to Activity, so this view only works inside an Activity.
                    // RESULT_OK tells the caller the save went through.
                    Activity activity = (Activity) context;
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    AppUtils2.showToast(TextUtils.isEmpty(desc) ? context.getString(R.string.storeinfo_basic_error) : desc, Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
