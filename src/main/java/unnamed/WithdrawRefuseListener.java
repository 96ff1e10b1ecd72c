/*
 * Click handler for the owner menu's refuse entry: it reports WalletStatus.refuse to the owner's
 * listener if one is set, then always dismisses the menu.
 */
package unnamed;

import android.view.View;

public class WithdrawRefuseListener implements View.OnClickListener {
    public final WithdrawLogMenu owner;

    public WithdrawRefuseListener(WithdrawLogMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.listener != null) {
            this.owner.listener.onItemSelected(this.owner, WalletStatus.refuse);
        }
        this.owner.dismiss();
    }
}
