/* Stand-in for ShareSDK's WeChat message (not served by any registry), not the real SDK. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
