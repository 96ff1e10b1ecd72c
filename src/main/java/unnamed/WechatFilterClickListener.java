/*
 * Click handler for the wallet log popup that saves WalletType2.wechat as the selection through
 * the popup's listener, when one is set, then dismisses the popup.
 */
package unnamed;

import android.view.View;


public class WechatFilterClickListener implements View.OnClickListener
{
	public final WalletLogMenuPopup holder;
	
	public WechatFilterClickListener(WalletLogMenuPopup holder)
	{
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v)
	{
		WalletLogMenuPopup.MenuListener listener = holder.listener;
		// The popup closes either way.
		if(listener != null)
		{
		    WalletType2 status = WalletType2.wechat;
		    listener.saveSelection(status);
		}
		this.holder.dismiss();
	}
}
