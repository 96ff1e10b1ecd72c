/*
 * Click handler for a CategoryMenu: reports the clicked view with a null item to the menu's
 * listener, if set, then always dismisses the menu.
 */
package unnamed;

import android.view.View;

public class OrderDialogClickListener implements View.OnClickListener {

    public final CategoryMenu dialog;

    public OrderDialogClickListener(CategoryMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) dialog.listener.onSelected(v, null);
        dialog.dismiss();
    }
}
