/*
 * Click handler that reports OrderCategory.category2 to the menu's listener, if one is set, and
 * then dismisses the menu.
 */
package unnamed;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final CategoryMenu dialog;

    public DismissClickListener(CategoryMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) dialog.listener.onSelected(v, OrderCategory.category2);
        dialog.dismiss();
    }
}
