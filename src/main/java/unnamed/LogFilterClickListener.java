package unnamed;

import android.view.View;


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
			// The dialog is dismissed even without a callback.
			this.dialog.menuCallback.onTypeSelected(WalletType.type_5);
		}
		
		this.dialog.dismiss();
	}
}
