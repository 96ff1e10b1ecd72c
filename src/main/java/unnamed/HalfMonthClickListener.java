/*
 * Passes CardPeriod.halfmonth to the popup's callback when one is set, then always dismisses the
 * popup.
 */
package unnamed;

import android.view.View;

public class HalfMonthClickListener implements View.OnClickListener {

	public final TypeMenuPopup dialog;

	public HalfMonthClickListener(TypeMenuPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.callback != null) dialog.callback.onTypeSelected(CardPeriod.halfmonth);
		dialog.dismiss();
	}

}
