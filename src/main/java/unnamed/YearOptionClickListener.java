package unnamed;

import android.view.View;

public class YearOptionClickListener implements View.OnClickListener {
    public final TypeMenuPopup dialog;

    public YearOptionClickListener(TypeMenuPopup dialog) {
        this.dialog = dialog;
    }

    /**
     * The popup is dismissed whether or not a callback is set.
     */
    @Override
    public void onClick(View v) {
        TypeMenuPopup.Callback callback = this.dialog.callback;
        if (callback != null) callback.onTypeSelected(CardPeriod.year3);
        this.dialog.dismiss();
    }
}
