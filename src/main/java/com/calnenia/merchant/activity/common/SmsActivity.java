/*
 * Base screen for forms that request an SMS verification code for a phone number. Subclasses
 * supply the SMS type and onCodeRequested. requestCode checks the phone field, shows the loading
 * view and sends the request through a lazily created UserApi2. The callback posts results to
 * countdownHandler, which shows toasts and drives a once-per-second countdown on the code button.
 * The countdown is stopped in onPause and restarted in onResume while the button is disabled.
 */
package com.calnenia.merchant.activity.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.HttpRequest;
import unnamed.KeyboardUtil;
import unnamed.StringUtils2;
import unnamed.UserApi2;

/**
 * 短信发送信息
 */
public abstract class SmsActivity extends LoadingActivity {
    //电话输入框
    @ViewInject
    public EditText tvphone;
    //验证码输入框
    @ViewInject
    public EditText tvvc;
    //验证码按钮
    @ViewInject
    public Button btnvc;
    /**
     * Seconds left before the code button is enabled again; startCountdown resets it to 60.
     */
    public int countdown = 60;
    public UserApi2 smsSender;

    /**
     * 初始化视图控件操作
     */
    @Override
    public void initViews() {

    }

    /**
     * 初始化事件监听操作
     */
    @Override
    public void initListeners() {
        super.initListeners();
        //验证码点击事件
        btnvc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
    }

    /**
     * 请求验证码
     */
    public void requestCode() {
        String mobilephone = tvphone.getText().toString();
        // An empty number shows a prompt and focuses the phone field, while an invalid one only
        // shows a toast. Neither case sends a request.
        if (TextUtils.isEmpty(mobilephone)) {
            showToast(getString(R.string.verifyinput_plsinput, getString(R.string.validcode_phone)));
            tvphone.requestFocus();
            return;
        }
        if (!StringUtils2.isValidPhone(mobilephone)) {
            showResToastShort(R.string.validcode_request_validphone);
            return;
        }
        KeyboardUtil.hideKeyboard(this);
        showLoadingView();
        if (smsSender == null) {
            smsSender = new UserApi2(this);
        }
        // The value from getSmsType comes from the subclass and is passed unchanged to the
        // request.
        smsSender.sendSmsCode(mobilephone, getSmsType(), new ApiCallback<Void>() {
            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContentView();
                ApiResult<Void> result = request.responseHandler;
                if (result.success) {
                    countdownHandler.sendEmptyMessage(1);
                    return;
                }
                String message = result.message;
                if (StringUtils2.isEmpty(message))
                    message = getString(R.string.validcode_send_fail);
                // A failure with a server message forwards that text in msg.obj. A blank message
                // falls back to the generic send-failure text.
                Message msg = countdownHandler.obtainMessage();
                msg.what = 2;
                msg.obj = message;
                countdownHandler.sendMessage(msg);
            }

            @Override
            public void onError(HttpRequest<Void> request) {
                showContentView();
                // A network error sends what 2 with no obj, so the handler shows the generic
                // failure text.
                countdownHandler.sendEmptyMessage(2);
            }
        });
    }

    public static void showMessage(SmsActivity context, String msg) {
        context.showToast(msg);
    }

    public static void showMessageRes(SmsActivity context, int msgRes) {
        context.showResToastShort(msgRes);
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        btnvc.setEnabled(false);
        btnvc.setClickable(false);
        countdown = 60;
        // Starts the tick loop immediately. The button stays disabled until resetCountdown runs.
        countdownHandler.sendEmptyMessage(0);
    }

    /**
     * 复位倒计时
     */
    public void resetCountdown() {
        btnvc.setText(getString(R.string.validcode_get));
        btnvc.setClickable(true);
        btnvc.setEnabled(true);
        // Drops any pending tick so the countdown stops updating the button after a reset.
        countdownHandler.removeMessages(0);
    }

    public Handler countdownHandler = new Handler() {
        @Override
        @SuppressLint("StringFormatMatches")
        public void handleMessage(android.os.Message msg) {
            // what 0 is a tick, 1 a sent code, 2 a send failure with optional text in obj, 3 hands
            // off to onCodeRequested, and 4 shows the verification failure text.
            switch (msg.what) {
                case 0:
                    // Starting from 60, the button shows 60, 59 and so on down to 1, one second
                    // apart. The tick after 1 finds 0 and resets, about 60 seconds in all.
                    if (countdown <= 0) {
                        resetCountdown();
                        return;
                    }
                    btnvc.setText(getString(R.string.validcode_retry, countdown));
                    countdown--;
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1:
                    showContentView();
                    startCountdown();
                    showMessageRes(SmsActivity.this, R.string.validcode_hassend);
                    break;
                case 2:
                    showContentView();
                    String errorMsg = msg.obj == null ? getString(R.string.validcode_send_fail) : msg.obj.toString();
                    showMessage(SmsActivity.this, errorMsg);
                    break;
                case 3:
                    onCodeRequested();
                    break;
                case 4:
                    showContentView();
                    showMessageRes(SmsActivity.this, R.string.validcode_verify_fail);
                    break;
            }
        }
    };

    public abstract void onCodeRequested();

    public abstract int getSmsType();

    /**
     * 暂停倒计时
     */
    public void pauseCountdown() {
        // A disabled button means a countdown is running. Its pending tick is dropped, but
        // countdown keeps its current value.
        if(!btnvc.isEnabled())
            countdownHandler.removeMessages(0);
    }

    /**
     * 重新开始倒计时
     */
    public void resumeCountdown() {
        if(!btnvc.isEnabled()) {
            // Removing pending ticks first prevents two tick chains from running. The restart
            // shows the remaining count at once.
            countdownHandler.removeMessages(0);
            countdownHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCountdown();
    }
}
