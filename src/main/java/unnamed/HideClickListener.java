package unnamed;

import android.view.View;

public class HideClickListener implements View.OnClickListener {

    public final ReplyMenu popup;

    public HideClickListener(ReplyMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        ReplyMenu.Listener listener = popup.listener;
        if (listener != null) {
            // The row's HideListener asks for confirmation before a comment is hidden.
            listener.onClick(ReplyMenu.TYPE_HIDE, popup.comment);
        }
        // The popup is dismissed whether or not a listener is set.
        popup.dismiss();
    }
}
