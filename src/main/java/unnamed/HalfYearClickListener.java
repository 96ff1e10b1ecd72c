/*
 * Passes CardPeriod.halfyear to the popup's callback when one is set, then dismisses the popup in
 * either case.
 */
package unnamed;

import android.view.View;

public class HalfYearClickListener implements View.OnClickListener {
	public final TypeMenuPopup dialog;

	public HalfYearClickListener(TypeMenuPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.callback != null) dialog.callback.onTypeSelected(CardPeriod.halfyear);
		dialog.dismiss();
	}
}
