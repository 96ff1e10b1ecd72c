/*
 * Runnable that detaches a bottom dialog's parent view from its container and clears its
 * forceVisible and dismissing flags.
 */
package unnamed;

public class RemoveViewTask implements Runnable {

    public final BottomDialog host;

	@Override
    public void run() {
        host.dialogContainer.removeView(host.parentView);
        host.forceVisible = false;
        host.dismissing = false;
        DialogCallback listener = host.dismissListener;
    }

    public RemoveViewTask(BottomDialog dialog) {
        this.host = dialog;
    }
    
}
