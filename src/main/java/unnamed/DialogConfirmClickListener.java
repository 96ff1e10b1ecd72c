/*
 * Click handler for one TypeMenuPopup; it reads owner.callback at click time, so a callback
 * assigned after construction still receives the selection.
 */
package unnamed;

import android.view.View;

/**
 * Reports CardPeriod.forever to the callback, then closes the popup.
 */
public class DialogConfirmClickListener implements View.OnClickListener {
    public final TypeMenuPopup owner;

    @Override
    public void onClick(View view) {
        TypeMenuPopup.Callback callback = owner.callback;
        if (callback != null) callback.onTypeSelected(CardPeriod.forever);
        owner.dismiss();
    }

    public DialogConfirmClickListener(TypeMenuPopup popup) {
        owner = popup;
    }
}
