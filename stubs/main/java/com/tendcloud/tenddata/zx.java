// Stand-in for the TalkingData SDK's obfuscated push companion service zx (only its class name is used); not the real SDK.
package com.tendcloud.tenddata;

public class zx {
}
