/*
 * Reply click handler for ReplyMenu: if a listener is set, reports TYPE_REPLY with the menu's
 * comment to it, then always dismisses the menu.
 */
package unnamed;

import android.view.View;

/**
 * Item点击事件
 *
 */
public class PopupItemClickListener implements View.OnClickListener {

    public final ReplyMenu popup;

    public PopupItemClickListener(ReplyMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (this.popup.listener != null) this.popup.listener.onClick(ReplyMenu.TYPE_REPLY, this.popup.comment);
        this.popup.dismiss();
    }
}
