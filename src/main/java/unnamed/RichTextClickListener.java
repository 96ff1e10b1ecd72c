package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.common.RichValueTextActivity;

/**
 * Picks left alignment from the align menu of the rich text editor.
 */
public class RichTextClickListener implements View.OnClickListener {
    public final TextAlignMenu owner;

    @Override
    public void onClick(View view) {
        // The menu is dismissed before the callback runs, and this happens even with no listener.
        owner.dismiss();
        TextAlignMenu.TextAlignListener listener = owner.listener;
        if (listener != null) {
            TextAlignMenu.Alignment alignment = TextAlignMenu.Alignment.left;
            // The listener must be RichValueTextActivity's AlignSelectCallback, or the cast fails.
            RichValueTextActivity.AlignMenuListener.AlignSelectCallback callback = (RichValueTextActivity.AlignMenuListener.AlignSelectCallback) listener;
            callback.onAlignSelected(view, alignment);
        }
    }

    public RichTextClickListener(TextAlignMenu menu) {
        owner = menu;
    }
}
