package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.wallet.WithdrawLogActivity;
import com.calnenia.merchant.activity.wallet.WithdrawLogActivity$StatusClickListener$StatusSelectListener;

public class WithdrawStatusListener implements View.OnClickListener {
    public final WithdrawLogMenu host;

    public WithdrawStatusListener(WithdrawLogMenu dlg) {
        host = dlg;
    }

    @Override
    public void onClick(View v) {
        if (host.listener != null) {
            // Casts listener to the activity's select listener to reach WithdrawLogActivity; the
            // status is set before loadData, so the load uses auditing.
            WithdrawLogActivity$StatusClickListener$StatusSelectListener selectListener =
                    (WithdrawLogActivity$StatusClickListener$StatusSelectListener) host.listener;
            WithdrawLogActivity.setStatus(selectListener.this$1.this$0, WalletStatus.auditing);
            selectListener.this$1.this$0.loadData();
        }
        // Dismisses whether or not a listener is set.
        host.dismiss();
    }
}
