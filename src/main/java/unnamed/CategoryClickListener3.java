/*
 * Click handler for a CategoryMenu option. It reports the view and OrderCategory.category5 to the
 * menu's listener, if one is set, then dismisses the menu.
 */
package unnamed;

import android.view.View;

public class CategoryClickListener3 implements View.OnClickListener {
    public final CategoryMenu dialog;

    public CategoryClickListener3(CategoryMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) dialog.listener.onSelected(v, OrderCategory.category5);
        dialog.dismiss();
    }
}
