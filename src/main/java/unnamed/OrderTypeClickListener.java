package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.store.OrderActivity;

/**
 * Menu entry that resets the order list to category0 and reloads it.
 */
public class OrderTypeClickListener implements View.OnClickListener {

    public final CategoryMenu menu;

    public OrderTypeClickListener(CategoryMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        CategoryMenu.Listener listener = this.menu.listener;
        if (listener != null) {
            // Any non-null listener is cast to OrderCategoryCallback; other types fail here.
            OrderActivity.CategoryButtonListener.OrderCategoryCallback callback =
                    (OrderActivity.CategoryButtonListener.OrderCategoryCallback) listener;
            OrderActivity.setCategory(callback.buttonListener.activity, OrderCategory.category0);
            callback.buttonListener.activity.reload();
        }

        // Dismissed whether or not a listener is set.
        this.menu.dismiss();
    }
}
