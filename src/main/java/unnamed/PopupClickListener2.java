package unnamed;

import android.view.View;

@SuppressWarnings("all")
public class PopupClickListener2 implements View.OnClickListener {
    public final ReplyMenu popup;

    public PopupClickListener2(ReplyMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        ReplyMenu.Listener listener = popup.listener;
        if (listener != null) {
            // toggles the pinned state of the selected comment
            listener.onToggleTop(popup.replyItem);
        }

        // Dismissed whether or not a listener is set.
        popup.dismiss();
    }
}
