package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.store.OrderActivity;

public class DismissClickListener implements View.OnClickListener {
    public final CategoryMenu dialog;

    public DismissClickListener(CategoryMenu dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            OrderCategory category = OrderCategory.category2;
            OrderActivity.CategoryMenuHandler.OrderCategoryCallback callback =
                    (OrderActivity.CategoryMenuHandler.OrderCategoryCallback) dialog.listener;
            OrderActivity.applyCategory(callback.this$1.this$0, category);
            callback.this$1.this$0.refresh();
        }
        dialog.dismiss();
    }
}
