package unnamed;

import android.view.View;

/**
 * Click handler that selects CardPeriod.year2 in the popup.
 */
public class YearClickListener implements View.OnClickListener {
    public final TypeMenuPopup dialog;

    public YearClickListener(TypeMenuPopup dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TypeMenuPopup.Callback callback = dialog.callback;
        if (callback != null) callback.onTypeSelected(CardPeriod.year2);
        // Dismissed whether or not a callback is attached.
        dialog.dismiss();
    }
}
