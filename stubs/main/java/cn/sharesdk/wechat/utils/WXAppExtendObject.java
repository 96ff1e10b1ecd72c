/* Stand-in for ShareSDK's WeChat app message object (not served by any registry), not the real SDK. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
