/*
 * Click handler for the withdraw log menu that always reports WalletStatus.all to the menu's
 * listener, if one is set, and then dismisses the menu.
 */
package unnamed;

import android.view.View;

/**
 * 提现日志状态菜单监听
 */
public class WithdrawDialogClickListener implements View.OnClickListener {
    public final WithdrawLogMenu owner;

    public WithdrawDialogClickListener(WithdrawLogMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(this.owner.listener!=null) {
            WalletStatus selected = WalletStatus.all;
            this.owner.listener.onItemSelected(this.owner, selected);
        }
        this.owner.dismiss();
    }
}
