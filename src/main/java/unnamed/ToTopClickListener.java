package unnamed;

import android.view.View;

public class ToTopClickListener implements View.OnClickListener {
    public final ReplyMenu popup;

    public ToTopClickListener(ReplyMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.listener != null) popup.listener.onClick(ReplyMenu.TYPE_TOTOP, popup.comment);
        popup.dismiss();
    }
}
