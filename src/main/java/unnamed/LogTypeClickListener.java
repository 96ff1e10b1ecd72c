package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.wallet.LogActivity;

public class LogTypeClickListener implements View.OnClickListener {
	
	public LogTypeClickListener(WalletLogMenu dialog){
		this.dialog = dialog;
	}

	public final WalletLogMenu dialog;
	
	@Override
	public void onClick(View v) {

		WalletLogMenu.MenuCallback callback = dialog.menuCallback;
		if(callback != null){
			// Always type_7. The cast below assumes the callback is a TypeMenuCallback.
			WalletType walletType = WalletType.type_7;
			LogActivity.TypeFilterListener.TypeMenuCallback typeCallback = (LogActivity.TypeFilterListener.TypeMenuCallback) callback;
			LogActivity.setLogType(typeCallback.owner.activity, walletType);
			// The type is set before the refresh, so the reload uses the new filter.
			typeCallback.owner.activity.refreshLog();
		}
		
		// Closes whether or not a callback exists.
		dialog.dismiss();

	}
	
}
