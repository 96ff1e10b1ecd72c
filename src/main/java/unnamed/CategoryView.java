/*
 * Shows a category header above a product list. Binding makes sure one category is selected, then
 * hands the categories and a listener to the header. The listener forwards refresh, sort and
 * keyword changes straight to the list, so the header controls what the list shows.
 */
package unnamed;

import android.content.Context;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.market.CategoryHeaderView;
import com.calnenia.merchant.view.market.CategoryListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

import java.util.ArrayList;

/**
 * 商品分类列表组件
 */
public class CategoryView extends MRelativeLayout<ArrayList<Category>> {
    @ViewInject
    public CategoryHeaderView lstcategoryheader;
    @ViewInject
    public CategoryListView lstdata;

    /**
     * The default passes the header's choices on to the list, so the header never receives a null
     * listener.
     */
    public CategoryListener categoryListener = new CategoryListener() {
        public void refresh() {
            lstdata.refresh();
        }

        public void setSortOrder(SortType3 type, boolean isAsc) {
            lstdata.setSortOrder(type, isAsc);
        }

        public void setKeyword(String subcateid) {
            lstdata.setKeyword(subcateid);
        }
    };

    public interface CategoryListener {
        void refresh();

        void setSortOrder(SortType3 type, boolean isAsc);

        void setKeyword(String subcateid);
    }

    public CategoryView(Context context) {
        super(context);
    }

    @Override
    public void onBindData() {
        ArrayList<Category> items = data;
        // The list is cleared before the header is rebound, so results from earlier data do not
        // remain.
        lstdata.clearData();
        // A null list skips the selection step, but the header still receives the null list.
        if (items != null) {
            // Stops at the first category found already selected.
            boolean selected = false;
            for (Category option : items) {
                if (option.selected) {
                    selected = true;
                    break;
                }
            }

            // Select the first category when none is selected
            if (!selected && items.size() > 0) {
                // This changes the bound list in place: three unselected items leave items[0]
                // selected, and the caller's objects see that change too.
                items.get(0).selected = true;
            }
        }

        lstcategoryheader.setListener(categoryListener);
        lstcategoryheader.onData(items);
    }

    @Override
    public void onCreated() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_market_category;
    }
}
