/*
 * Second step of adding or editing a store. It loads the category list, shows each category as a
 * tag in a wrapping group, and submits the chosen category, or a custom one the user typed,
 * together with the store name. The "name" extra is required. A non-empty "id" extra makes
 * isUpdate true, and isUpdate chooses between update and add messages. A custom name comes back
 * from CustomActivity on request 1014 and is kept as btncustom's tag, after which saveCategory
 * runs at once. After a successful submit the activity sets RESULT_OK and finishes, and
 * AddActivity passes that result up.
 */
package com.calnenia.merchant.activity.storeinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.WrapViewGroup;

import java.util.ArrayList;

import unnamed.ApiCallback;
import unnamed.Category;
import unnamed.CategoryCallback;
import unnamed.CategoryClickListener;
import unnamed.HttpRequest;
import unnamed.KeyboardUtil;
import unnamed.StatsLoader;
import unnamed.StringUtils2;
import unnamed.UploadApi;

public class CategoryActivity extends LoadingActivity {

    @ViewInject
    public View btnback, btncustom;
    @ViewInject
    public WrapViewGroup uvcategory;
    @ViewInject
    public Button btnaction;

    //extras
    public String storeId, storeName;
    //business
    public ArrayList<Category> categories;
    /**
     * Created lazily in initViews and reused; storeService is likewise created on the first save.
     */
    public UploadApi categoryLoader;
    public StatsLoader storeService;

    @Override
    public void handleIntent(Intent intent) {
        storeId = intent.getStringExtra("id");
        storeName = intent.getStringExtra("name");
        // Only the name is checked; storeId may be missing, which marks a new store.
        if (StringUtils2.isEmpty(storeName)) {
            showResToastShort(R.string.error_param);
            finish();
        }
    }

    @Override
    public boolean hasBottomBar() {
        return true;
    }

    @Override
    public int getTitleBarColor() {
        return getResources().getColor(R.color.main_bg);
    }

    @Override
    public void initViews() {
        // The loader is created once and reused if initViews runs again.
        if (categoryLoader == null) {
            categoryLoader = new UploadApi(this);
        }

        this.showLoadingView();
        categoryLoader.loadCategories(new CategoryCallback(this));
    }

    /**
     * Reuses the existing child TextViews and inflates a new one only when the list outgrows them;
     * inflating into uvcategory appends the item, so index i then exists. Each tag's background
     * and text colour follow its selected flag. Children beyond the list are hidden, not removed.
     * For example, with five children and three categories, children 0 to 2 are restyled and 3 and
     * 4 are hidden; re-rendering with six categories then inflates one more.
     */
    public static void renderCategories(CategoryActivity page) {
        for (int i = 0; i < page.categories.size(); i++) {
            if (i >= page.uvcategory.getChildCount()) {
                LayoutInflater.from(page).inflate(R.layout.view_category_item, page.uvcategory);
            }
            TextView tvview = (TextView) page.uvcategory.getChildAt(i);
            tvview.setText(page.categories.get(i).name);
            if (page.categories.get(i).selected) {
                tvview.setBackgroundResource(R.drawable.category_sel_bg);
                tvview.setTextColor(page.getResources().getColor(R.color.category_sel_fg));
            } else {
                tvview.setBackgroundResource(R.drawable.category_unsel_bg);
                tvview.setTextColor(page.getResources().getColor(R.color.category_unsel_fg));
            }
            tvview.setVisibility(View.VISIBLE);
            tvview.setOnClickListener(new CategoryClickListener(page));
        }
        for (int i = page.categories.size(); i < page.uvcategory.getChildCount(); i++) {
            page.uvcategory.getChildAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btncustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1014 has to match the check in onActivityResult.
                startPageForResult(CategoryActivity.this, CustomActivity.class, 1014);
            }
        });
        btnaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSaveClicked(CategoryActivity.this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A custom name replaces any preset choice. All selected flags are cleared, so
        // saveCategory submits an empty id plus the custom text, and the save starts without a
        // further tap.
        if (requestCode == 1014 && resultCode == RESULT_OK) {
            String categoryName = intent.getStringExtra("name");
            btncustom.setTag(categoryName);
            if (categories != null) {
                for (int i = 0; i < categories.size(); i++) {
                    categories.get(i).selected = false;
                }
            }
            saveCategory();
        }
    }

    public static void onSaveClicked(CategoryActivity page) {
        page.saveCategory();
    }

    public final void saveCategory() {
        // The first selected category wins; an empty id means none is picked.
        String categoryId = "";
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).selected) {
                    categoryId = categories.get(i).id;
                    break;
                }
            }
        }
        // The tag is set only by a custom-name result, so it stays empty until CustomActivity has
        // returned a name.
        String customCategory = btncustom.getTag() != null ? btncustom.getTag().toString() : "";
        // Either a preset id or a custom name is enough; the submit is blocked only when both are
        // empty.
        if (StringUtils2.isEmpty(categoryId) && StringUtils2.isEmpty(customCategory)) {
            showResToastShort(R.string.store_category_empty);
            return;
        }

        if (storeService == null) {
            storeService = new StatsLoader(this);
        }
        // The keyboard is hidden and the loading view shown before the request, and both callbacks
        // restore the content view first.
        KeyboardUtil.hideKeyboard(this);
        this.showLoadingView();
        storeService.submit(storeId, storeName, categoryId, customCategory, new ApiCallback<Void>() {
            @Override
            public void onError(HttpRequest<Void> request) {
                CategoryActivity.this.showContentView();
                // code -2 gets no error toast
                if (request.errorCode != -2) showResToastShort(isUpdate(CategoryActivity.this) ? R.string.storeinfo_update_error : R.string.store_add_error);
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                CategoryActivity.this.showContentView();
                // Success closes this screen with RESULT_OK, so AddActivity's check on request
                // 1012 can finish the add flow too.
                if (request.responseHandler.success) {
                    showResToastShort(CategoryActivity.isUpdate(CategoryActivity.this) ? R.string.storeinfo_update_succ : R.string.store_add_succ);
                    CategoryActivity.this.setResult(RESULT_OK);
                    CategoryActivity.this.finish();
                    return;
                }
                String message = request.responseHandler.message;
                // A failed response shows the server's message, falling back to the update or add
                // error string when that message is empty.
                if (StringUtils2.isEmpty(message)) message = CategoryActivity.this.getString(isUpdate(CategoryActivity.this) ? R.string.storeinfo_update_error : R.string.store_add_error);
                CategoryActivity.showErrorMessage(CategoryActivity.this, message);
            }
        });
    }

    public static boolean isUpdate(CategoryActivity page) {
        // An existing store is recognised only by a non-empty storeId taken from the "id" extra.
        return !StringUtils2.isEmpty(page.storeId);
    }

    public static void showMessage(CategoryActivity page, String message) {
        page.showToast(message);
    }

    public static void showMessageRes(CategoryActivity page, int messageRes) {
        page.showResToastShort(messageRes);
    }

    public static void showErrorMessage(CategoryActivity page, String message) {
        page.showToast(message);
    }

    public static void startPageForResult(CategoryActivity page, Class<?> clazz, int reqCode) {
        page.openPageForResult(clazz, reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_storeinfo_category);
    }
}
