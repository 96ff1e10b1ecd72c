// Stand-in for the TalkingData push SDK's intent router; not the real SDK.
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class IntentRouter {
    public final Context context;

    public IntentRouter(Context context) {
        this.context = context;
    }

    public static IntentRouter from(Context context) {
        return new IntentRouter(context);
    }

    /** Service commands go to the push service; other intents are broadcast. */
    public void dispatch(Intent intent) {
        String command = intent.getStringExtra("service-cmd");
        if (command != null) {
            PushHelper.sendServiceCommand(context, command);
        } else {
            context.sendBroadcast(intent);
        }
    }
}
