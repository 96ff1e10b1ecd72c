package unnamed;

import android.view.View;

public class HideClickListener implements View.OnClickListener {
    public final ReplyMenu popup;

    public HideClickListener(ReplyMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.listener != null) popup.listener.onClick(ReplyMenu.TYPE_HIDE, popup.comment);
        popup.dismiss();
    }
}
