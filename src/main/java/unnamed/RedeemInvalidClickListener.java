package unnamed;

import android.view.View;

import com.calnenia.merchant.view.redeeminfo.ListView;
import com.calnenia.merchant.view.redeeminfo.CopyClickListener;

public class RedeemInvalidClickListener
		implements
			View.OnClickListener
{
	public final CopyClickListener owner;
	public final Order info;

	public RedeemInvalidClickListener(CopyClickListener owner, Order info)
	{
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v)
	{
		// Sets this code to the invalid status through the owning list view.
		ListView.loadRecords(owner.listView, info, RedeemStatus.invalid);
	}
}
