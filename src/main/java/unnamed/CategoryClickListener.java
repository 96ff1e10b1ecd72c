/*
 * Click handler that marks the tapped category as the only selected entry in CategoryActivity,
 * then re-renders the category views.
 */
package unnamed;

import android.view.View;

import com.calnenia.merchant.activity.storeinfo.CategoryActivity;

public class CategoryClickListener implements View.OnClickListener {

    public final CategoryActivity activity;

    public CategoryClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The child's position in uvcategory is taken as its index in categories. It is -1 for a
        // view that is not a child, which clears every selection.
        int idx = activity.uvcategory.indexOfChild(view);

        for (int i = 0; i < activity.categories.size(); i++) {
            activity.categories.get(i).selected = idx == i;
        }
        CategoryActivity.renderCategories(activity);
    }
}
