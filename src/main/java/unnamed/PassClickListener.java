/*
 * Click handler for a StatusMenu option. It passes RetailStatus.enabled to the menu's listener, if
 * one is set, then dismisses the menu.
 */
package unnamed;

import android.view.View;

public class PassClickListener implements View.OnClickListener {
    public final StatusMenu dialog;

    public PassClickListener(StatusMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onStatus(RetailStatus.enabled);
        }
        dialog.dismiss();
    }
}
