// Stand-in for the TalkingData SDK's obfuscated push-channel holder zv (enum zv.a); not the real SDK.
package com.tendcloud.tenddata;

public class zv {
    public enum a { baidu, getui, jpush, nick }
}
