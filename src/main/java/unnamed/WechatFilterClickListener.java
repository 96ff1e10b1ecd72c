package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.wallet.LogActivity;
import com.calnenia.merchant.activity.wallet.LogActivity.MenuHandler.LogFilterCallback;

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
		// The listener must be a LogFilterCallback. It sets the wechat wallet filter and reloads
		// the list; the popup closes either way.
		if(listener != null)
		{
		    WalletType2 status = WalletType2.wechat;
		    LogFilterCallback listener2 = (LogFilterCallback)listener;
		    LogActivity.setWalletTypeFilter(listener2.owner.activity, status);
		    listener2.owner.activity.reloadList();
		}
		this.holder.dismiss();
	}
}
