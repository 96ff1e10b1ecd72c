package unnamed;

import android.view.View;

import com.calnenia.merchant.view.card.InfoView;
import com.calnenia.merchant.view.card.InfoViewTypeCallback;

public class WeekOptionClickListener implements View.OnClickListener {
    public final TypeMenuPopup popup;

    public WeekOptionClickListener(TypeMenuPopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // callback must be an InfoViewTypeCallback when set; the popup closes even when no
        // callback is set.
        if (popup.callback != null) {
            InfoView.applyType(
                    ((InfoViewTypeCallback) popup.callback).owner.view,
                    CardPeriod.week);
        }
        popup.dismiss();
    }
}
