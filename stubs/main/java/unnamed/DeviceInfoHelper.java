// Stand-in for the TalkingData SDK's device-info helper (DeviceInfo only creates one); not the real SDK.
package unnamed;

public class DeviceInfoHelper {
}
