/*
 * Click handler for a CommentDialog's confirm button that reports Comment.CommentHide.yes to the
 * dialog's listener, when one is set, and then dismisses the dialog in either case.
 */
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
        if (dialog.listener != null) dialog.listener.onSelected(v, Comment.CommentHide.yes);
        dialog.dismiss();
    }
}
