package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.store.OrderActivity;
import com.calnenia.merchant.activity.store.OrderActivity$CategoryMenuListener$OrderCategoryCallback;

/**
 * Handles the category6 option. The cast assumes the menu's listener is that OrderActivity
 * callback, and the menu is dismissed even with no listener.
 */
public class OrderCategoryClickListener2 implements View.OnClickListener {

    public final CategoryMenu owner;

    @Override
    public void onClick(View v) {
        if (null != this.owner.listener) {
            OrderCategory tag = OrderCategory.category6;
            // the listener belongs to an OrderActivity; apply the category there and reload it
            OrderActivity$CategoryMenuListener$OrderCategoryCallback callback = (OrderActivity$CategoryMenuListener$OrderCategoryCallback) this.owner.listener;
            OrderActivity.setCategory(callback.this$1.this$0, tag);
            // Reloads after the category is set, so the list uses the new one.
            callback.this$1.this$0.reload();
        }
        this.owner.dismiss();
    }

    public OrderCategoryClickListener2(CategoryMenu owner) {
        this.owner = owner;
    }

}
