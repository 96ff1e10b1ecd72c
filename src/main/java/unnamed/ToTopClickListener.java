/*
 * Handles a tap on a ReplyMenu's to-top item by notifying the menu's listener and closing the
 * menu.
 */
package unnamed;

import android.view.View;

@SuppressWarnings("all")
public class ToTopClickListener implements View.OnClickListener {
    public final ReplyMenu popup;

    public ToTopClickListener(ReplyMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        ReplyMenu.Listener listener = popup.listener;
        if (listener != null) {
            // toggles the pinned state of the selected comment
            listener.onClick(ReplyMenu.TYPE_TOTOP, popup.comment);
        }

        // Reached even with no listener set, so the menu still closes.
        popup.dismiss();
    }
}
