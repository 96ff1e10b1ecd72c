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
        // Marks every message read, but only when a menu listener is set. The popup is dismissed
        // either way.
        MessageMenuPopup.MenuListener menuListener = dialog.menuListener;
        if (menuListener != null) {
            // menuListener must be a MessageListView.Holder.MenuCallback, or this cast throws.
            MessageListView listView = ((MessageListView.Holder.MenuCallback) menuListener).parent.owner;
            // The request is created lazily once and reused on later clicks.
            if (listView.readRequest == null) {
                Context context = listView.context;
                ResultListener listener = context instanceof ResultListener ? (ResultListener) context : null;
                listView.readRequest = new MessageReadRequest(listener);
            }
            listView.showLoading();
            InputUtils.hideSoftInput(listView.context);
            listView.readRequest.markAllRead(new MarkAllReadCallback(listView));
        }
        dialog.dismiss();
    }

}
