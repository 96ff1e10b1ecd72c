package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.store.OrderActivity;

/**
 * Selects category3 in OrderActivity, reloads its orders, then dismisses the menu.
 */
public class OrderCategoryClickListener implements View.OnClickListener {
    public final CategoryMenu owner;

    @Override
    public void onClick(View view) {
        CategoryMenu.OnCategoryListener listener = owner.listener;
        if (listener != null) {
            OrderCategory category = OrderCategory.category3;
            OrderActivity.CategoryClickListener.OrderCategoryCallback callback = (OrderActivity.CategoryClickListener.OrderCategoryCallback) listener;
            // The category is applied before loadOrders, so the reload uses it.
            OrderActivity.applyCategory(callback.outer.host, category);
            callback.outer.host.loadOrders();
        }
        // Dismissal happens even when no listener is set.
        owner.dismiss();
    }

    public OrderCategoryClickListener(CategoryMenu menu) {
        owner = menu;
    }
}
