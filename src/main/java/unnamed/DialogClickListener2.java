/*
 * Click handler for a comment dialog: it reports the "no" hide choice to the dialog's listener, if
 * one is set, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

public class DialogClickListener2 implements View.OnClickListener {

    public final CommentDialog dialog;

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) dialog.listener.onSelected(view, Comment.CommentHide.no);
        dialog.dismiss();
    }

    public DialogClickListener2(CommentDialog dialog) {
        this.dialog = dialog;
    }
    
}
