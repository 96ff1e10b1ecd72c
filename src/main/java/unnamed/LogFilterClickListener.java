package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.wallet.LogActivity;

public class LogFilterClickListener implements View.OnClickListener
{
	/** The dialog. */
	public final WalletLogMenu dialog;
	
	/**
	 * Instantiates a new option click listener.
	 * 
	 * @param dialog The dialog.
	 */
	public LogFilterClickListener(WalletLogMenu dialog)
	{
		this.dialog = dialog;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v)
	{
		if(null != this.dialog.menuCallback)
		{
			// The callback must be a LogActivity FilterBar TypeHandler. Its outer.outer chain
			// reaches the activity.
			LogActivity.FilterBar.TypeHandler handler = (LogActivity.FilterBar.TypeHandler)this.dialog.menuCallback;
			LogActivity activity = handler.outer.outer;
			// The type is set before refresh so the reload uses type_5. The dialog is dismissed
			// even without a callback.
			LogActivity.setLogType(activity, WalletType.type_5);
			activity.refresh();
		}
		
		this.dialog.dismiss();
	}
}
