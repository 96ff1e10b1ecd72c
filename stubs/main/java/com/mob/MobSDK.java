/* Stand-in for MobSDK (MobTech; not served by any registry), not the real SDK: the privacy consent goes to MobTech (outside), nothing is kept. */
package com.mob;

public class MobSDK {
    /** The real SDK's callback is a com.mob.OperationCallback; the app passes null. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
