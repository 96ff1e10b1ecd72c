/*
 * Runnable that hands an Intent to IntentRouter for the given context. The tracker argument is not
 * kept. Any Throwable from dispatch is caught and dropped, so run never throws.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tendcloud.tenddata.zy;

public class IntentDispatchTask implements Runnable {

    public final Context context;
    public final Intent intent;

    public IntentDispatchTask(zy tracker, Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            IntentRouter.from(context).dispatch(intent);
        } catch (Throwable th) {

        }
    }

}
