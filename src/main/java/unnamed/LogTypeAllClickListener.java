package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.wallet.LogActivity;
import com.calnenia.merchant.activity.wallet.LogActivity$FilterMenuListener$FilterCallback;

/**
 * "All" entry of the wallet-log filter menu. It clears the type filter and reloads the logs.
 */
public class LogTypeAllClickListener implements View.OnClickListener {
	public final WalletLogMenuPopup popup;

	public LogTypeAllClickListener(WalletLogMenuPopup transactionsMenuPopup) {
		this.popup = transactionsMenuPopup;
	}

	@Override
	public void onClick(View v) {
		if (popup.listener != null) {
			LogActivity$FilterMenuListener$FilterCallback callback = (LogActivity$FilterMenuListener$FilterCallback) popup.listener;
			LogActivity.setFilterType(callback.this$1.this$0, WalletType2.all);
			callback.this$1.this$0.loadLogs();
		}
		// Dismisses the popup even when no listener is set.
		popup.dismiss();
	}
}
