// Stand-in for the TalkingData push SDK's PushService (only its class is named in intents); not the real SDK.
package com.apptalkingdata.push.service;

public class PushService {
}
