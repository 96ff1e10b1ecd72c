package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.wallet.LogActivity;

public class LogClearClickListener implements View.OnClickListener {

    public final WalletLogMenu dialog;

    public LogClearClickListener(WalletLogMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.menuCallback != null) {
            // The filter must be set before reloadList so the reload uses type_8. Nothing happens
            // without a menu callback, but the dialog still closes.
            LogActivity.setRecordTypeFilter(((LogActivity.MenuHolder.MenuCallback) dialog.menuCallback).parent.owner, WalletType.type_8);
            ((LogActivity.MenuHolder.MenuCallback) dialog.menuCallback).parent.owner.reloadList();
        }
        dialog.dismiss();
    }

}
