/*
 * Click handler for the right-alignment option of a TextAlignMenu. It dismisses the menu first and
 * then, if a listener is set, reports the view with Alignment.right.
 */
package unnamed;

import android.view.View;

public class RichValueClickListener implements View.OnClickListener {
    public final TextAlignMenu dialog;

    public RichValueClickListener(TextAlignMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onAlignSelected(v,TextAlignMenu.Alignment.right);
        }
    }
}
