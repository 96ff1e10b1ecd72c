/*
 * Receives WeChat payment results and passes them to the callback pending in the shared
 * PayManager. The SDK handle is built with the manager's appId and given the launching intent in
 * onCreate and any later intent in onNewIntent, and the SDK then calls onResp. onResp maps the
 * error code to a TaskStatus and an optional message, fires the pending callback once, clears it
 * and closes the activity.
 */
package com.calnenia.merchant.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.calnenia.merchant.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvavo.framework.activity.BaseActivity;

import unnamed.FileLogger;
import unnamed.PayManager;
import unnamed.StringCallback;
import unnamed.TaskStatus;

/*
 * 微信支付
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PayManager manager = PayManager.getInstance();

        // manager.appId must already be set when this activity starts, since the handle is created
        // with it.
        api = WXAPIFactory.createWXAPI(getBaseContext(), manager.appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before the SDK reads it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        //errCode: -4 ERR_AUTH_DENIED  -5 ERR_UNSUPPORT -2 ERR_USER_CANCEL  -3 ERR_SENT_FAILED
        FileLogger.info(WXPayEntryActivity.class.getSimpleName(), "errorCode: " + resp.errCode);

        TaskStatus status;
        String message;

        // For example -3 yields fail with the send-error text, while -1 or any unlisted code falls
        // to default with the generic text; success and cancel carry a null message.
        switch (resp.errCode) {
            case 0:
                status = TaskStatus.succ;
                message = null;
                break;
            case -2:
                status = TaskStatus.cancel;
                message = null;
                break;
            case -3:
                status = TaskStatus.fail;
                message = getString(R.string.wallet_pay_wechat_send_err);
                break;
            case -4:
                status = TaskStatus.fail;
                message = getString(R.string.wallet_pay_wechat_auth_err);
                break;
            case -5:
                status = TaskStatus.fail;
                message = getString(R.string.wallet_pay_wechat_unknown_err);
                break;
            default:
                status = TaskStatus.fail;
                message = getString(R.string.wallet_pay_wechat_err);
                break;
        }

        PayManager manager = PayManager.getInstance();

        // Clearing after the call means a later response finds no callback and is only logged; the
        // handler set by the recharge views is used once.
        StringCallback callback = manager.payCallback;
        if (callback != null) {
            callback.onResult(status, message);
            manager.payCallback = null;
        }

        // The activity closes even when no callback was pending.
        finish();
    }
}
