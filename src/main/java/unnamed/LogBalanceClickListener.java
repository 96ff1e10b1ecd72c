package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.wallet.LogActivity;
import com.calnenia.merchant.activity.wallet.LogFilterCallback;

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
            // The filter is set before reloadList, so the reload uses balance. The cast assumes a
            // LogFilterCallback.
            LogActivity.setWalletTypeFilter(((LogFilterCallback) listener).owner.activity, item);
            ((LogFilterCallback) listener).owner.activity.reloadList();
        }
        // Dismissed whether or not a listener is set.
        owner.dismiss();
    }
}
