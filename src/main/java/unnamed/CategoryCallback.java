/*
 * Loads the store category list into a category activity. On success it stores the returned list,
 * marks the store's current category as selected in update mode, and renders the list. An
 * unsuccessful result, or one with no list, shows the server message or a default error.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.storeinfo.CategoryActivity;

@SuppressWarnings("all")
public class CategoryCallback extends ApiCallback<PageResult<Category>> {

    public final CategoryActivity activity;

    public CategoryCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpRequest<PageResult<Category>> request) {
        activity.showContentView();
        // An error code of -2 shows no message; any other code shows the category error.
        if (request.errorCode != -2) {
            CategoryActivity.showMessageRes(activity, R.string.store_category_error);
        }
    }

    @Override
    public void onResponse(HttpRequest<PageResult<Category>> request) {
        activity.showContentView();

        ApiResult<PageResult<Category>> apiResult = request.responseHandler;
        PageResult<Category> categories = request.parsed;

        // A success flag alone is not enough: the parsed page and its array must both be present
        // before the list is replaced.
        if (apiResult.success && categories != null && categories.getArray() != null) {
            activity.categories = categories.getArray();

            // Selection is only set in update mode, and only when the session has a store with a
            // category; otherwise items keep whatever selected value they already had.
            if (CategoryActivity.isUpdate(activity)) {
                Store store = UserSession.get().getStore();

                if (store != null) {
                    Category category = store.category;
                    if (category != null) {
                        for (int i = 0; i < activity.categories.size(); i++) {
                            // Every item is assigned, so the items whose id equals the store
                            // category id become selected and all others are cleared.
                            activity.categories.get(i).selected = activity.categories.get(i).id.equals(category.id);
                        }
                    }
                }
            }

            CategoryActivity.renderCategories(activity);
        } else {
            String errMessage = apiResult.message;
            if (StringUtils2.isEmpty(errMessage)) {
                errMessage = activity.getString(R.string.store_category_error);
            }

            CategoryActivity.showMessage(activity, errMessage);
        }
    }
}
