/*
 * Click handler for the popup's from-tomorrow option. It reports CouponTimeType.fromtomorrow to
 * the popup's listener and then dismisses the popup.
 */
package unnamed;

import android.view.View;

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
		// Without a listener the popup is only dismissed.
		if (dialog.listener != null) dialog.listener.onTypeSelected(CouponTimeType.fromtomorrow);
		dialog.dismiss();
	}
}
