package unnamed;

import android.view.View;

/**
 * Handles the category6 option; the menu is dismissed even with no listener.
 */
public class OrderCategoryClickListener2 implements View.OnClickListener {

    public final CategoryMenu owner;

    @Override
    public void onClick(View v) {
        if (owner.listener != null) owner.listener.onSelected(v, OrderCategory.category6);
        this.owner.dismiss();
    }

    public OrderCategoryClickListener2(CategoryMenu owner) {
        this.owner = owner;
    }

}
