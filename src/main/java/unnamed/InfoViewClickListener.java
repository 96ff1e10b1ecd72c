package unnamed;

import android.view.View;

import com.calnenia.merchant.view.card.InfoView;
import com.calnenia.merchant.view.card.InfoView$PeriodMenuListener$PeriodCallback;

/**
 * Handles the one-year period option. The cast assumes the popup's callback is that InfoView
 * callback, and the popup is dismissed even when no callback is set.
 */
public class InfoViewClickListener implements View.OnClickListener {

    public final TypeMenuPopup owner;

    @Override
    public void onClick(View v) {
        if (null != this.owner.callback) {
            CardPeriod year1 = CardPeriod.year1;
            // the callback belongs to an InfoView; apply the period to that view
            InfoView.setPeriod(((InfoView$PeriodMenuListener$PeriodCallback) this.owner.callback).this$1.this$0, year1);
        }
        this.owner.dismiss();
    }

    public InfoViewClickListener(TypeMenuPopup owner) {
        this.owner = owner;
    }

}
