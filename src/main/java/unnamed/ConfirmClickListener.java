/*
 * Confirm button of a message menu that marks all messages read. It reaches the MessageCenterView
 * through the popup's listener and creates that view's MessageApi if it is missing. It then shows
 * loading, hides the keyboard and sends markAllRead with a MarkReadCallback. The popup is
 * dismissed whether or not a listener was set.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final MessageMenuPopup dialog;

    public ConfirmClickListener(MessageMenuPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        MessageMenuPopup.MessageMenuListener menuListener = dialog.menuListener;
        if (menuListener != null) {
            // menuListener must be a MessageCenterItemListener, or this cast throws.
            MessageCenterView listView = ((MessageCenterItemListener) menuListener).center;
            if (listView.messageApi == null) {
                Context context = listView.context;
                ResultListener listener = context instanceof ResultListener ? (ResultListener) context : null;
                // The api is created once and kept on the view; its listener is the context only
                // when that context implements ResultListener.
                listView.messageApi = new MessageApi(listener);
            }
            listView.showLoading();
            KeyboardUtil.hideKeyboard(listView.context);
            listView.messageApi.markAllRead(new MarkReadCallback(listView));
        }
        dialog.dismiss();
    }

}
