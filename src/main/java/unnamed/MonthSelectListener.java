/*
 * Click handler that reports the month period to the popup's callback when one is set, then always
 * dismisses the popup.
 */
package unnamed;

import android.view.View;

public class MonthSelectListener implements View.OnClickListener {
    public final TypeMenuPopup dialog;

    public MonthSelectListener(TypeMenuPopup dlg) {
        dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) dialog.callback.onTypeSelected(CardPeriod.month);
        dialog.dismiss();
    }
}
