package unnamed;

import android.view.View;

import com.calnenia.merchant.view.card.InfoView;

public class YearOptionClickListener implements View.OnClickListener {
    public final TypeMenuPopup dialog;

    public YearOptionClickListener(TypeMenuPopup dialog) {
        this.dialog = dialog;
    }

    /**
     * The callback is cast to TypeSelectCallback, so any other Callback type throws. The popup is
     * dismissed whether or not a callback is set.
     */
    @Override
    public void onClick(View v) {
        TypeMenuPopup.Callback callback = this.dialog.callback;
        if (callback != null) {
            CardPeriod period = CardPeriod.year3;
            InfoView.applyType(((InfoView.TypeMenuHolder.TypeSelectCallback) callback).holder.infoView, period);
        }
        this.dialog.dismiss();
    }
}
