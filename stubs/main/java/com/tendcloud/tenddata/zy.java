// Stand-in for the TalkingData SDK's obfuscated intent tracker zy (a constructor argument only); not the real SDK.
package com.tendcloud.tenddata;

public class zy {
}
