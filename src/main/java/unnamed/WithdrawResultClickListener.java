package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.wallet.WithdrawLogActivity;

public class WithdrawResultClickListener implements View.OnClickListener {

    public final WithdrawLogMenu dialog;

    public WithdrawResultClickListener(WithdrawLogMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Sets the status filter to succ, then reloads the log. The listener must be a
        // WithdrawLogActivity.StatusPicker.Callback. Without a listener the menu only closes.
        if (dialog.listener != null) {
            WithdrawLogActivity.StatusPicker.Callback callback = (WithdrawLogActivity.StatusPicker.Callback) dialog.listener;
            WithdrawLogActivity.selectStatus(callback.this$1.this$0, WalletStatus.succ);
            callback.this$1.this$0.reload();
        }
        dialog.dismiss();
    }

}
