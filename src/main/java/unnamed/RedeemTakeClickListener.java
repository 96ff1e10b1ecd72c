/*
 * Click handler that calls ListView.loadRecords with the owning CopyClickListener's listView, this
 * order and RedeemStatus.taked.
 */
package unnamed;

import android.view.View;

import com.calnenia.merchant.view.redeeminfo.ListView;
import com.calnenia.merchant.view.redeeminfo.CopyClickListener;

public class RedeemTakeClickListener
		implements
			View.OnClickListener
{
	public final CopyClickListener owner;
	public final Order info;

	public RedeemTakeClickListener(CopyClickListener owner, Order info)
	{
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v)
	{
		ListView.loadRecords(owner.listView, info, RedeemStatus.taked);
	}
}
