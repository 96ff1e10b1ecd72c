/*
 * Handles the all entry of a wallet log menu popup: it passes WalletType2.all to the popup's
 * listener when one is set, then dismisses the popup in either case.
 */
package unnamed;

import android.view.View;


public class LogTypeAllClickListener implements View.OnClickListener {
	public final WalletLogMenuPopup popup;

	public LogTypeAllClickListener(WalletLogMenuPopup transactionsMenuPopup) {
		this.popup = transactionsMenuPopup;
	}

	@Override
	public void onClick(View v) {
		if (popup.listener != null) {
			popup.listener.saveSelection(WalletType2.all);
		}
		popup.dismiss();
	}
}
