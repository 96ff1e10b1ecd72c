/* Stand-in for ShareSDK's WeChat Moments platform (not served by any registry), not the real SDK. */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";
}
