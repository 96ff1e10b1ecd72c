/*
 * Renders a header with four sort buttons and a row of subcategory chips over an
 * ArrayList<Category>, and forwards each choice to a CategoryView.CategoryListener. Each sort
 * click goes through setSortOrder, which repaints all four buttons, stores the direction in the
 * chosen button's tag and passes type and direction to the listener; refreshList then asks the
 * listener to reload. Chip clicks go through selectSubcategory, which flips the selected flags,
 * redraws through updateSubcategories, sends the chosen id as keyword and refreshes. The listener
 * should be set before data is bound, or the choices made during binding are not forwarded.
 */
package com.calnenia.merchant.view.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MLinearLayout;

import java.util.ArrayList;

import unnamed.Category;
import unnamed.CategoryView;
import unnamed.SortType3;

/**
 * 分类浏览头部视图
 */
public class CategoryHeaderView extends MLinearLayout<ArrayList<Category>> {

    @ViewInject
    public TextView btnsort0;
    @ViewInject
    public TextView btnsort1;
    @ViewInject
    public TextView btnsort2;
    @ViewInject
    public TextView btnsort3;
    @ViewInject
    public LinearLayout llsubcate;

    public CategoryHeaderView(Context context) {
        super(context);
    }

    public CategoryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Receives sort, keyword and refresh calls; every use is null-checked, so with no listener the
     * header only updates its own views.
     */
    public CategoryView.CategoryListener listener;

    public void setListener(CategoryView.CategoryListener listener) {
        this.listener = listener;
    }

    /** 初始化视图并设为纵向排列 */
    @Override
    public void init(Context context) {
        // Order matters: the layout is inflated before injection fills the annotated fields, and
        // onCreated attaches click listeners to those fields, so running it earlier would hit null
        // views.
        this.context = context;
        inflateLayout();
        injectAnnotations();
        onInitViews();
        onCreated();
        setOrientation(VERTICAL);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_market_category_header;
    }

    @Override
    public void onBindData() {
        // Binding resets the sort to hot, descending, and auto-selects the first category; with
        // empty or null data no chip is selected and only the refresh at the end reaches the
        // listener.
        setSortOrder(SortType3.hot, false);
        updateSubcategories();
        if (data != null && data.size() > 0) {
            selectSubcategory(data.get(0));
        }
        refreshList();
    }

    @Override
    public void onCreated() {
        btnsort0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The tag holds Boolean true or false for the active button and null for the
                // others, so an inactive or descending button becomes ascending and an ascending
                // one becomes descending. Example: after binding, hot has tag false, so a click on
                // it gives ascending; a second click sees true and gives descending.
                if (arg0.getTag() != null && Boolean.parseBoolean(arg0.getTag().toString())) {
                    setSortOrder(SortType3.hot, false);
                }
                else {
                    setSortOrder(SortType3.hot, true);
                }
                refreshList();
            }
        });
        btnsort1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (arg0.getTag() != null && Boolean.parseBoolean(arg0.getTag().toString())) {
                    setSortOrder(SortType3.person, false);
                }
                else {
                    setSortOrder(SortType3.person, true);
                }
                refreshList();
            }
        });
        btnsort2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (arg0.getTag() != null && Boolean.parseBoolean(arg0.getTag().toString())) {
                    setSortOrder(SortType3.commmision, false);
                }
                else {
                    setSortOrder(SortType3.commmision, true);
                }
                refreshList();
            }
        });
        btnsort3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (arg0.getTag() != null && Boolean.parseBoolean(arg0.getTag().toString())) {
                    setSortOrder(SortType3.time, false);
                }
                else {
                    setSortOrder(SortType3.time, true);
                }
                refreshList();
            }
        });
    }

    /** 刷新数据 */
    public final void refreshList() {
        if (listener != null) {
            listener.refresh();
        }
    }

    /** 设置排序指示 */
    public final void setSortOrder(SortType3 type, boolean isAsc) {
        // One button gets the selected colour and an up or down arrow; the other three get a null
        // tag, the unselected colour and the neutral icon, which is the state the click toggling
        // reads.
        if (type == SortType3.hot) {
            btnsort0.setTag(isAsc);
            btnsort0.setTextColor(getResources().getColor(R.color.sort_sel_fg));
            btnsort0.setCompoundDrawablesWithIntrinsicBounds(0, 0, isAsc ? R.drawable.sort_up : R.drawable.sort_down, 0);
        }
        else {
            btnsort0.setTag(null);
            btnsort0.setTextColor(getResources().getColor(R.color.sort_unsel_fg));
            btnsort0.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_none, 0);
        }
        if (type == SortType3.person) {
            btnsort1.setTag(isAsc);
            btnsort1.setTextColor(getResources().getColor(R.color.sort_sel_fg));
            btnsort1.setCompoundDrawablesWithIntrinsicBounds(0, 0, isAsc ? R.drawable.sort_up : R.drawable.sort_down, 0);
        }
        else {
            btnsort1.setTag(null);
            btnsort1.setTextColor(getResources().getColor(R.color.sort_unsel_fg));
            btnsort1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_none, 0);
        }
        if (type == SortType3.commmision) {
            btnsort2.setTag(isAsc);
            btnsort2.setTextColor(getResources().getColor(R.color.sort_sel_fg));
            btnsort2.setCompoundDrawablesWithIntrinsicBounds(0, 0, isAsc ? R.drawable.sort_up : R.drawable.sort_down, 0);
        }
        else {
            btnsort2.setTag(null);
            btnsort2.setTextColor(getResources().getColor(R.color.sort_unsel_fg));
            btnsort2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_none, 0);
        }
        if (type == SortType3.time) {
            btnsort3.setTag(isAsc);
            btnsort3.setTextColor(getResources().getColor(R.color.sort_sel_fg));
            btnsort3.setCompoundDrawablesWithIntrinsicBounds(0, 0, isAsc ? R.drawable.sort_up : R.drawable.sort_down, 0);
        }
        else {
            btnsort3.setTag(null);
            btnsort3.setTextColor(getResources().getColor(R.color.sort_unsel_fg));
            btnsort3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_none, 0);
        }
        if (listener != null) {
            listener.setSortOrder(type, isAsc);
        }
    }

    /** 刷新子分类数据 */
    public final void updateSubcategories() {
        // Chip views are reused by index and only ever grown: with five categories and three
        // existing children, two items are inflated; if a later bind has two categories, children
        // two to four are set GONE rather than removed.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // 控制子分类数量
                if (i >= llsubcate.getChildCount()) {
                    // Inflating with llsubcate as root attaches the new item as its last child, so
                    // getChildAt(i) finds it; the item layout's root must be a TextView for the
                    // cast below.
                    LayoutInflater.from(context).inflate(R.layout.view_market_subcateitem, llsubcate);
                }
                // 初始化状态
                TextView tvsubcate = (TextView)llsubcate.getChildAt(i);
                tvsubcate.setText(data.get(i).name);
                // The Category itself is stored as the tag so the one click handler can recover
                // which chip was tapped.
                tvsubcate.setTag(data.get(i));
                tvsubcate.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Category cate = (Category)arg0.getTag();
                        selectSubcategory(cate);
                    }
                });
                if (data.get(i).selected) {
                    tvsubcate.setBackgroundResource(R.drawable.subcate_sel_bg);
                    tvsubcate.setTextColor(context.getResources().getColor(R.color.subcate_sel_fg));
                }
                else {
                    tvsubcate.setBackgroundResource(R.drawable.subcate_unsel_bg);
                    tvsubcate.setTextColor(context.getResources().getColor(R.color.subcate_unsel_fg));
                }
                tvsubcate.setVisibility(View.VISIBLE);
            }
            for (int i = data.size(); i < llsubcate.getChildCount(); i++) {
                llsubcate.getChildAt(i).setVisibility(View.GONE);
            }
        }
        else {
            for (int i = 0; i < llsubcate.getChildCount(); i++) {
                llsubcate.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /** 选择指定的子分类 */
    public final void selectSubcategory(Category subcate) {
        // Selection compares references, not ids, so only the very instance passed in is marked;
        // an object not in the list leaves every chip unselected.
        for (Category other : getData()) {
            other.selected = other == subcate;
        }
        updateSubcategories();
        if (listener != null) {
            listener.setKeyword(subcate.id);
        }
        refreshList();
    }
}
