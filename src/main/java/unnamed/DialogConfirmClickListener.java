package unnamed;

import android.view.View;

import com.calnenia.merchant.view.card.InfoView;

/**
 * Applies CardPeriod.forever to the InfoView host, then closes the popup.
 */
public class DialogConfirmClickListener implements View.OnClickListener {
    public final TypeMenuPopup owner;

    @Override
    public void onClick(View view) {
        TypeMenuPopup.Callback callback = owner.callback;
        if (callback != null) {
            CardPeriod period = CardPeriod.forever;
            // The callback must be InfoView's PeriodSelectCallback, or the cast fails.
            InfoView.applyType(((InfoView.PeriodClickListener.PeriodSelectCallback) (callback)).outer.host, period);
        }
        // The popup is dismissed even when no callback is set.
        owner.dismiss();
    }

    public DialogConfirmClickListener(TypeMenuPopup popup) {
        owner = popup;
    }
}
