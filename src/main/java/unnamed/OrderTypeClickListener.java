/*
 * Menu-row click handler that reports OrderCategory.category0 to the menu's listener when one is
 * set, and then always dismisses the menu.
 */
package unnamed;

import android.view.View;

public class OrderTypeClickListener implements View.OnClickListener {

    public final CategoryMenu menu;

    public OrderTypeClickListener(CategoryMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (menu.listener != null) menu.listener.onSelected(v, OrderCategory.category0);
        this.menu.dismiss();
    }
}
