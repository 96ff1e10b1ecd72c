package unnamed;

import android.view.View;

public class DialogButtonListener implements View.OnClickListener {
    public final CommentTopMenu dialog;

    public DialogButtonListener(CommentTopMenu dialog) {
        this.dialog = dialog;
    }

    /**
     * Sends CommentTop.no to the listener. The menu is always dismissed.
     */
    @Override
    public void onClick(View v) {
        if (dialog.listener != null) dialog.listener.onSelected(v, Comment.CommentTop.no);
        dialog.dismiss();
    }
}
