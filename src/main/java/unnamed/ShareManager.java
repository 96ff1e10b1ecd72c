/*
 * Process-wide holder for the two WeChat share platforms from ShareSDK, fetched lazily and cached
 * in fields; removeAccounts calls removeAccount(true) on both.
 */
package unnamed;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareManager {
    public static ShareManager instance;
    public static final byte[] LOCK = new byte[0];

    /**
     * 获取操作对象
     */
    public static final ShareManager getInstance() {
        // Locking on LOCK makes concurrent first calls create a single instance.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ShareManager();
            }
            return instance;
        }
    }

    public Platform wechatPlatform;
    public Platform wechatMomentsPlatform;

    public void init() {
    }

    public void release() {
    }

    public Platform getWechat() {
        // A null from ShareSDK is not cached, so the lookup is retried on the next call.
        if (wechatPlatform == null) {
            wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
        }
        return wechatPlatform;
    }

    public Platform getWechatMoments() {
        if (wechatMomentsPlatform == null) {
            wechatMomentsPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
        }
        return wechatMomentsPlatform;
    }

    /**
     * Going through the getters loads each platform first if it was not fetched yet.
     */
    public void removeAccounts() {
        Platform wechat = getWechat();
        if (wechat != null) {
            wechat.removeAccount(true);
        }
        Platform wechatMom = getWechatMoments();
        if (wechatMom != null) {
            wechatMom.removeAccount(true);
        }
    }
}
