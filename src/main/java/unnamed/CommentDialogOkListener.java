package unnamed;

import android.view.View;

/*
 * 评论对话框确认按钮
 */
public class CommentDialogOkListener implements View.OnClickListener {

    public final CommentDialog dialog;

    public CommentDialogOkListener(CommentDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CommentDialog.CommentPopupListener listener = dialog.listener;
        if (listener != null) {
            // The OK button always reports CommentHide.yes.
            Comment.CommentHide hideFlag = Comment.CommentHide.yes;
            listener.onHideSelected(v, hideFlag);
        }
        // The dialog closes whether or not a listener is set.
        dialog.dismiss();
    }
}
