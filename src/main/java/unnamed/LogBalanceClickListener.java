/*
 * Click handler for the balance entry of the wallet log menu: passes WalletType2.balance to the
 * menu listener, if one is set, then dismisses the popup.
 */
package unnamed;

import android.view.View;


public class LogBalanceClickListener implements View.OnClickListener {
    public final WalletLogMenuPopup owner;

    public LogBalanceClickListener(WalletLogMenuPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        WalletLogMenuPopup.MenuListener listener = owner.listener;
        if (listener != null) {
            WalletType2 item = WalletType2.balance;
            listener.saveSelection(item);
        }
        owner.dismiss();
    }
}
