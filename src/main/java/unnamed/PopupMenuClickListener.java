/*
 * Click handler for the reply entry of a comment ReplyMenu. It reaches the comment ListView
 * through the menu listener and the adapter's comment listener. It then opens that ListView's
 * shared CommentDialog for the selected comment. The popup is dismissed in every case.
 */
package unnamed;

import android.view.View;

import com.calnenia.merchant.view.comment.CommentListenerImpl;
import com.calnenia.merchant.view.comment.ListView;

public class PopupMenuClickListener implements View.OnClickListener {

    public final ReplyMenu popup;

    public PopupMenuClickListener(ReplyMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        ReplyMenu.Listener listener = popup.listener;
        if (listener != null) {
            Comment comment = popup.replyItem;
            // This assumes the menu listener is a CommentMenuListener and, below, the comment
            // listener is a CommentListenerImpl; any other type throws ClassCastException.
            ListView.CommentListener commentListener = ((CommentMenuListener) listener).holder.adapter.commentListener;
            if (commentListener != null) {
                CommentListenerImpl listenerImpl = (CommentListenerImpl) commentListener;
                ListView listView = listenerImpl.listView;
                // the dialog is created lazily on first use
                if (listView.commentDialog == null) {
                    listView.commentDialog = new CommentDialog(listView.context);
                }
                // The dialog instance is reused, so its listener is replaced on each click and
                // binds it to the comment chosen now.
                listenerImpl.listView.commentDialog.listener = new CommentDialogListener(listenerImpl, comment);
                listenerImpl.listView.commentDialog.show();
            }
        }
        popup.dismiss();
    }
}
