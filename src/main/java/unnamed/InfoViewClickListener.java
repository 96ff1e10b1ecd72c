package unnamed;

import android.view.View;

/**
 * Handles the one-year period option; the popup is dismissed even when no callback is set.
 */
public class InfoViewClickListener implements View.OnClickListener {

    public final TypeMenuPopup owner;

    @Override
    public void onClick(View v) {
        if (owner.callback != null) owner.callback.onTypeSelected(CardPeriod.year1);
        this.owner.dismiss();
    }

    public InfoViewClickListener(TypeMenuPopup owner) {
        this.owner = owner;
    }

}
