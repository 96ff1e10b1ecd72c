package unnamed;

import android.view.View;

public class WeekOptionClickListener implements View.OnClickListener {
    public final TypeMenuPopup popup;

    public WeekOptionClickListener(TypeMenuPopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The popup closes even when no callback is set.
        if (popup.callback != null) popup.callback.onTypeSelected(CardPeriod.week);
        popup.dismiss();
    }
}
