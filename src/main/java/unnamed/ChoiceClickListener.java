/*
 * Passes RetailLevel.two and the clicked view to the popup's listener when one is set, then always
 * dismisses the popup.
 */
package unnamed;

import android.view.View;

public class ChoiceClickListener implements View.OnClickListener {

	public final LevelMenuPopup dialog;

	public ChoiceClickListener(LevelMenuPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.listener != null) dialog.listener.onLevelSelected(v, RetailLevel.two);
		dialog.dismiss();
	}

}
