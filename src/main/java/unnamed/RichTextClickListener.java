/*
 * Click handler for TextAlignMenu that dismisses the menu before reporting left alignment, so the
 * listener runs after dismiss has been called.
 */
package unnamed;

import android.view.View;


public class RichTextClickListener implements View.OnClickListener {
    public final TextAlignMenu owner;

    @Override
    public void onClick(View view) {
        owner.dismiss();
        TextAlignMenu.TextAlignListener listener = owner.listener;
        if (listener != null) {
            TextAlignMenu.Alignment alignment = TextAlignMenu.Alignment.left;
            listener.onAlignSelected(view, alignment);
        }
    }

    public RichTextClickListener(TextAlignMenu menu) {
        owner = menu;
    }
}
