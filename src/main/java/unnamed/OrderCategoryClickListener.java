/*
 * Reports OrderCategory.category3 with the clicked view to the CategoryMenu listener when set,
 * then always dismisses the menu.
 */
package unnamed;

import android.view.View;

public class OrderCategoryClickListener implements View.OnClickListener {
    public final CategoryMenu owner;

    @Override
    public void onClick(View v) {
        if (owner.listener != null) owner.listener.onSelected(v, OrderCategory.category3);
        owner.dismiss();
    }

    public OrderCategoryClickListener(CategoryMenu menu) {
        owner = menu;
    }
}
