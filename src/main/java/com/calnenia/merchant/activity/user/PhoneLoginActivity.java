/*
 * Phone-and-password login screen. The login button rejects an empty phone or password with a hint
 * toast, hashes the password with AppUtils.md5 and calls UserApi2.loginByOpenId, whose result goes
 * to PhoneLoginCallback2. navigateAfterLogin then opens MainActivity when the session user has at
 * least one store, or else opens AddActivity with request code 1012. When that page returns OK,
 * onActivityResult fetches user info again through PhoneLoginCallback. The static helpers take the
 * activity as a parameter and forward to its navigation and toast methods.
 */
package com.calnenia.merchant.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.MainActivity;
import com.calnenia.merchant.activity.storeinfo.AddActivity;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;

import unnamed.KeyboardUtil;
import unnamed.MerchantInfo;
import unnamed.PhoneLoginCallback;
import unnamed.PhoneLoginCallback2;
import unnamed.StringUtils2;
import unnamed.UserApi2;
import unnamed.UserSession;
import unnamed.AppUtils;

public class PhoneLoginActivity extends LoadingActivity {

    @ViewInject public View btnback;
    @ViewInject public View btnfindpwd;
    @ViewInject public EditText tvphone;
    @ViewInject public EditText tvpassword;
    @ViewInject public Button btnaction;
    @ViewInject public ImageView imgpwdeye;

    /**
     * Created on first use by either the login button or the 1012 result, then reused for later
     * requests.
     */
    public UserApi2 loginApi;

    /**
     * Forwards to navigateAfterLogin on the given activity.
     */
    public static void afterLogin(PhoneLoginActivity activity) {
        activity.navigateAfterLogin();
    }

    /**
     * Does the same as showResHint and showResMessage: each shows a short toast from a string
     * resource id.
     */
    public static void showResToast(PhoneLoginActivity activity, int resId) {
        activity.showResToastShort(resId);
    }

    public static void openPageFrom(PhoneLoginActivity activity, Class page) {
        activity.openPage(page);
    }

    /**
     * Does the same as showTextMessage: each shows the given text as a toast.
     */
    public static void showTextToast(PhoneLoginActivity activity, String text) {
        activity.showToast(text);
    }

    public static void showResHint(PhoneLoginActivity activity, int resId) {
        activity.showResToastShort(resId);
    }

    public static void showTextMessage(PhoneLoginActivity activity, String text) {
        activity.showToast(text);
    }

    public static void showResMessage(PhoneLoginActivity activity, int resId) {
        activity.showResToastShort(resId);
    }

    @Override
    public int getTitleBarColor() {
        return getResources().getColor(R.color.main_bg);
    }

    @Override
    public boolean hasBottomBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonelogin);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        super.initListeners();
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgpwdeye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image tag holds the visibility state: non-null means the password is
                // currently shown, null means hidden.
                boolean state = (imgpwdeye.getTag() != null);

                // Toggle state.
                state = !state;

                if (state) {
                    imgpwdeye.setImageResource(R.drawable.pwd_show);
                    // HideReturnsTransformationMethod displays the characters as typed, so the
                    // password becomes readable.
                    tvpassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    imgpwdeye.setImageResource(R.drawable.pwd_hide);
                    tvpassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }

                // Keeps true for shown and clears to null for hidden, so the next tap reads the
                // opposite state.
                imgpwdeye.setTag(state ? true : null);

                // Puts the cursor back at the end of the text, since swapping the transformation
                // method can move it.
                tvpassword.setSelection(tvpassword.getText().toString().length());
            }
        });

        btnaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verify input.
                String loginPhone = tvphone.getText().toString();
                String loginPwd = tvpassword.getText().toString();
                EditText errView = null;
                // -1 means no check failed; resource ids are positive, so the later test errMsgId
                // > 0 is true only after a check set an id.
                int errMsgId = -1;

                // The phone is checked first, so when both fields are empty only the phone hint is
                // shown and the phone field takes focus.
                if (StringUtils2.isEmpty(loginPhone)) {
                    errMsgId = R.string.phonelogin_phone_hint;
                    errView = tvphone;
                } else if (StringUtils2.isEmpty(loginPwd)) {
                    errMsgId = R.string.phonelogin_pwd_hint;
                    errView = tvpassword;
                }

                if (errMsgId > 0) {
                    showResToastShort(errMsgId);
                    // Focus and keyboard go to the field that failed, so the user can type into it
                    // at once.
                    errView.requestFocus();
                    KeyboardUtil.showKeyboard(PhoneLoginActivity.this, errView);

                    return;
                }

                // Call web API.
                loginPwd = AppUtils.md5(loginPwd);

                if (loginApi == null) {
                    loginApi = new UserApi2(PhoneLoginActivity.this);
                }

                KeyboardUtil.hideKeyboard(PhoneLoginActivity.this);
                // The loading view stays up until the callback handles the result.
                showLoadingView();
                loginApi.loginByOpenId(1, loginPhone, loginPwd,
                        new PhoneLoginCallback2(PhoneLoginActivity.this));
            }
        });

        btnfindpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(FindPwdActivity.class);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Closes the login screen when the page started with request code 1004 reports
            // RESULT_OK.
            case 1004:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case 1012:
                // Returned from the store creation page.
                if (resultCode == RESULT_OK) {
                    if (loginApi == null) {
                        loginApi = new UserApi2(this);
                    }

                    showLoadingView();
                    // The result of the user info fetch goes to PhoneLoginCallback.
                    loginApi.fetchUserInfo(new PhoneLoginCallback(PhoneLoginActivity.this));
                }
                break;
        }
    }

    /**
     * Chooses the next page from the stores held in the session user, so the session must be
     * filled before this runs.
     */
    public final void navigateAfterLogin() {
        // Check count of stores.
        MerchantInfo user = UserSession.get();

        // A null or empty store list goes to store creation; a list with 1 or more stores opens
        // MainActivity, reports RESULT_OK to the caller and closes this screen.
        if (user.stores != null && user.stores.size() >= 1) {
            openPage(MainActivity.class);
            setResult(RESULT_OK);
            finish();
        }
        else {
            openPageForResult(AddActivity.class, 1012);
        }
    }
}
