package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.store.OrderActivity;
import com.calnenia.merchant.activity.store.OrderCategoryCallback;

public class OrderDialogClickListener implements View.OnClickListener {

    public final CategoryMenu dialog;

    public OrderDialogClickListener(CategoryMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CategoryMenu.OnCategoryListener listener = dialog.listener;
        if (listener != null) {
            OrderCategoryCallback callback = (OrderCategoryCallback) listener;
            // Passing null clears the category. Orders reload afterwards so the list reflects the
            // change.
            OrderActivity.applyCategory(callback.owner.activity, null);
            callback.owner.activity.loadOrders();
        }
        // Dismissed whether or not a listener is set.
        dialog.dismiss();
    }
}
