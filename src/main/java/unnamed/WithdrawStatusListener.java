/*
 * Click handler that reports the auditing wallet status to the menu's listener if one is set, then
 * always dismisses the menu.
 */
package unnamed;

import android.view.View;


public class WithdrawStatusListener implements View.OnClickListener {
    public final WithdrawLogMenu host;

    public WithdrawStatusListener(WithdrawLogMenu dlg) {
        host = dlg;
    }

    @Override
    public void onClick(View v) {
        if (host.listener != null) {
            host.listener.onItemSelected(host, WalletStatus.auditing);
        }
        host.dismiss();
    }
}
