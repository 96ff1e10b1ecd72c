/* Stand-in for ShareSDK (not served by any registry), not the real SDK: the signed-in WeChat user of a platform. */
package cn.sharesdk.framework;

public class PlatformDb {
    String userId = "", token = "";

    public String getUserId() { return userId; }

    public String getUserName() { return userId.isEmpty() ? "" : "WeChat user"; }

    public String getUserIcon() { return ""; }

    public String getUserGender() { return ""; }

    public String getToken() { return token; }
}
