/* Stand-in for MobSDK (MobTech; not served by any registry), not the real SDK: keeps the user's privacy consent. */
package com.mob;

public class MobSDK {
    private static boolean policyGranted;

    /** The real SDK's callback is a com.mob.OperationCallback; the app passes null. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}
