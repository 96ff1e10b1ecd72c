package unnamed;

import android.view.View;

public class DialogClickListener2 implements View.OnClickListener {

    public final CommentDialog dialog;

    @Override
    public void onClick(View view) {

        CommentDialog.CommentPopupListener listener = dialog.commentListener;
        // The listener is optional; the dialog dismisses whether or not one is set.
        if (listener != null) {
            listener.onHideChanged(view, Comment.CommentHide.no);
        }
        dialog.dismiss();
    }

    public DialogClickListener2(CommentDialog dialog) {
        this.dialog = dialog;
    }
    
}
