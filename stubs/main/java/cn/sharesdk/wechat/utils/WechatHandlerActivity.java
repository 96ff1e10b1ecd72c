/* Stand-in for ShareSDK's WeChat callback screen (not served by any registry), not the real SDK: WeChat (outside) never calls it here. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
