/*
 * Starts a WeChat Pay payment through the WeChat SDK. getInstance creates the single shared
 * manager and reads its app id from the WXPAY_APP_ID meta-data. startPay registers that id, checks
 * that WeChat is installed and sends a PayReq filled from the server's order. Failures found
 * before sending are reported at once through onResult.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay: hands the server's pay order to the WeChat app. The result comes back through
 * WXPayEntryActivity to payCallback, which is answered once and then cleared.
 */
public class PayManager {

    private static PayManager instance;

    public String appId;
    public StringCallback payCallback;
    public MoneyApi moneyApi;

    /**
     * synchronized, so two threads can't each create a manager and read the app id.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
            instance.appId = AppUtils.getMetaData(Application.instance, "WXPAY_APP_ID");
        }
        return instance;
    }

    public static void startPay(PayManager manager, WxPayParams params) {
        IWXAPI api = WXAPIFactory.createWXAPI(Application.instance, manager.appId);
        api.registerApp(manager.appId);
        // Without WeChat no request is sent, and the caller gets fail with the not-installed text.
        if (!api.isWXAppInstalled()) {
            manager.onResult(TaskStatus.fail, Application.instance.getString(R.string.wallet_pay_notinstall_wechat));
            return;
        }
        PayReq req = new PayReq();
        req.appId = manager.appId;
        req.partnerId = params.partnerid;
        req.prepayId = params.prepayid;
        req.nonceStr = params.noncestr;
        // PayReq's timeStamp is a String, so the order's value is converted with String.valueOf.
        req.timeStamp = String.valueOf(params.timestamp);
        req.packageValue = params.packagevalue;
        req.sign = params.sign;
        // false means the request never reached WeChat. On true nothing is reported here, and the
        // outcome comes later through payCallback.
        if (!api.sendReq(req)) {
            manager.onResult(TaskStatus.fail, Application.instance.getString(R.string.wallet_pay_wechat_send_err));
        }
    }

    private void onResult(TaskStatus status, String message) {
        StringCallback callback = payCallback;
        // The field is cleared before the call, so a callback that starts a new payment and sets
        // payCallback again is not wiped afterwards.
        payCallback = null;
        if (callback != null) {
            callback.onResult(status, message);
        }
    }
}
