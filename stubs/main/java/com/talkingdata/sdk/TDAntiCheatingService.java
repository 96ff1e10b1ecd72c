// Stand-in for the TalkingData SDK's anti-cheat service type (com.talkingdata.sdk.TDAntiCheatingService); not the real SDK.
package com.talkingdata.sdk;

public class TDAntiCheatingService {
}
