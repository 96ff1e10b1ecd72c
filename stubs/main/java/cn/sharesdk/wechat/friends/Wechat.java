/* Stand-in for ShareSDK's WeChat platform (not served by any registry), not the real SDK. */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";
}
