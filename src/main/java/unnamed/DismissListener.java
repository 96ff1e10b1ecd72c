/*
 * Dismiss listener bound to one BottomDialog; its onDismiss reads that owner's dismissListener
 * field.
 */
package unnamed;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final BottomDialog owner;

    public DismissListener(BottomDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogCallback listener = this.owner.dismissListener;
    }
}
