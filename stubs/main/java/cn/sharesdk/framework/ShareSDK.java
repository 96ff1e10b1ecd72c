/* Stand-in for ShareSDK (MobTech; not served by any registry), not the real SDK: hands out the two WeChat platforms. */
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

    public static synchronized Platform getPlatform(String name) {
        if (!platforms.containsKey(name)) {
            platforms.put(name, Wechat.NAME.equals(name) ? new Wechat() : WechatMoments.NAME.equals(name) ? new WechatMoments() : null);
        }
        return platforms.get(name);
    }
}
