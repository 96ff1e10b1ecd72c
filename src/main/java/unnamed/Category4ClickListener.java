package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.store.OrderActivity;

public class Category4ClickListener implements View.OnClickListener
{
    public final CategoryMenu menu;

    public Category4ClickListener(CategoryMenu menu)
    {
        this.menu = menu;
    }

    /**
     * applyCategory runs before loadOrders. The menu is dismissed even when no listener is set,
     * and a non-OrderCategoryCallback listener makes the cast throw.
     */
    @Override
    public void onClick(View v)
    {
        CategoryMenu.OnCategoryListener listener = this.menu.listener;
        if (listener != null)
        {
            OrderCategory category = OrderCategory.category4;
            OrderActivity.CategoryMenuHolder.OrderCategoryCallback callback = (OrderActivity.CategoryMenuHolder.OrderCategoryCallback) listener;

            OrderActivity.applyCategory(callback.holder.orderActivity, category);
            callback.holder.orderActivity.loadOrders();
        }
        this.menu.dismiss();
    }
}
