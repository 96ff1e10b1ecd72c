/*
 * Reports Comment.CommentTop.yes with the clicked view to the CommentTopMenu listener if one is
 * set, then dismisses the menu either way.
 */
package unnamed;

import android.view.View;

public class DialogYesClickListener implements View.OnClickListener {
    public final CommentTopMenu owner;

    @Override
    public void onClick(View view) {
        if (owner.listener != null) owner.listener.onSelected(view, Comment.CommentTop.yes);
        owner.dismiss();
    }

    public DialogYesClickListener(CommentTopMenu menu) {
        owner = menu;
    }
}
