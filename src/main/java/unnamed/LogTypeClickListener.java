/*
 * Click handler for a WalletLogMenu that passes a fixed wallet type to the menu's callback, if one
 * is set, and then closes the menu.
 */
package unnamed;

import android.view.View;


public class LogTypeClickListener implements View.OnClickListener {
	
	public LogTypeClickListener(WalletLogMenu dialog){
		this.dialog = dialog;
	}

	public final WalletLogMenu dialog;
	
	@Override
	public void onClick(View v) {

		WalletLogMenu.MenuCallback callback = dialog.menuCallback;
		if(callback != null){
			// Always type_7.
			WalletType walletType = WalletType.type_7;
			callback.onTypeSelected(walletType);
		}
		
		dialog.dismiss();

	}
	
}
