package unnamed;

import android.view.View;

/**
 * Quarter entry of the period menu: it reports CardPeriod.quarter to the popup's callback when one
 * is set, and dismisses the popup in both cases.
 */
public class QuarterClickListener implements View.OnClickListener {
    public final TypeMenuPopup dialog;

    public QuarterClickListener(TypeMenuPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) dialog.callback.onTypeSelected(CardPeriod.quarter);
        dialog.dismiss();
    }
}
