package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.store.CommentActivity;

public class DialogButtonListener implements View.OnClickListener {
    public final CommentTopMenu dialog;

    public DialogButtonListener(CommentTopMenu dialog) {
        this.dialog = dialog;
    }

    /**
     * Sends CommentTop.no to the listener, which must be a TopMenuListener or the cast throws. The
     * menu is always dismissed.
     */
    @Override
    public void onClick(View v) {
        CommentTopMenu.OnTopListener listener = dialog.listener;
        if (listener != null) {
            Comment.CommentTop no = Comment.CommentTop.no;
            ((CommentActivity.CommentHolder.TopMenuListener) listener).onTopSelected(v, no);
        }
        dialog.dismiss();
    }
}
