/*
 * Click handler for a WalletLogMenu option that reports WalletType.all to the menu's callback,
 * when one is set, and then dismisses the menu whether or not the callback ran.
 */
package unnamed;

import android.view.View;

public class LogDialogClickListener implements View.OnClickListener {

    public final WalletLogMenu dialog;

    public LogDialogClickListener(WalletLogMenu dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WalletLogMenu.MenuCallback listcallback = dialog.menuCallback;
        if (listcallback != null) {
            WalletType typeAll = WalletType.all;
            listcallback.onTypeSelected(typeAll);
        }
        dialog.dismiss();
    }
}
