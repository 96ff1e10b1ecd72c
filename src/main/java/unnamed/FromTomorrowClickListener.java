package unnamed;

import android.view.View;

import com.calnenia.merchant.view.coupon.InfoView;

public class FromTomorrowClickListener
		implements
			View.OnClickListener
{
	public final CouponTimeTypePopup dialog;

	public FromTomorrowClickListener(CouponTimeTypePopup dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// Without a listener the popup is only dismissed; a set listener must be an
		// InfoView.TimeTypeHandler.SelectListener.
		if (dialog.listener != null)
		{
			CouponTimeType type = CouponTimeType.fromtomorrow;
			InfoView.applyTimeType(((InfoView.TimeTypeHandler.SelectListener) dialog.listener).outer.infoView, type);
		}
		dialog.dismiss();
	}
}
