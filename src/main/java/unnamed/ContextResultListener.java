/*
 * A ResultTask.ResultListener that keeps only the Context given to its constructor.
 */
package unnamed;

import android.content.Context;

public class ContextResultListener implements ResultTask.ResultListener {

	public final Context context;

	public ContextResultListener(ListHost host, Context context) {
		this.context = context;
	}
}
