/*
 * Closes the withdraw log menu after notifying its listener, and passes the menu itself as the
 * source of the selection.
 */
package unnamed;

import android.view.View;


public class WithdrawResultClickListener implements View.OnClickListener {

    public final WithdrawLogMenu dialog;

    public WithdrawResultClickListener(WithdrawLogMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Reports succ. Without a listener the menu only closes.
        if (dialog.listener != null) {
            dialog.listener.onItemSelected(dialog, WalletStatus.succ);
        }
        // Dismissal comes after notification, so the listener runs before the menu closes.
        dialog.dismiss();
    }

}
