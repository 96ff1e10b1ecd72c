package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.store.CommentActivity;

/**
 * Passes the "yes" top choice to the comment menu listener, then dismisses the menu.
 */
public class DialogYesClickListener implements View.OnClickListener {
    public final CommentTopMenu owner;

    @Override
    public void onClick(View view) {
        CommentTopMenu.Listener listener = owner.listener;
        if (listener != null) {
            Comment.CommentTop top = Comment.CommentTop.yes;
            // The listener must be CommentActivity's TopSelectCallback; any other type fails the
            // cast.
            CommentActivity.CommentMenuListener.TopSelectCallback listener2 = (CommentActivity.CommentMenuListener.TopSelectCallback) listener;
            listener2.onTopSelected(view, top);
        }
        // Dismissal happens even without a listener.
        owner.dismiss();
    }

    public DialogYesClickListener(CommentTopMenu menu) {
        owner = menu;
    }
}
