/*
 * Builds the market's tabbed content from a category list whose first entry is the recommend page:
 * binding fills the tab bar labels and the drop-down category grid. The tab bar gets its pager
 * from uvmarkettabview, and the SwitchTabAction supplies the pages: index 0 is the
 * RecommendListView, the others share three recycled CategoryView instances that onPageBound fills
 * with the matching category's children. The menu panel slides in from the more button and out
 * from the mask, the close icon or a grid pick, and a grid pick also jumps to that category's
 * page.
 */
package com.calnenia.merchant.view.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.market.category.GridView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;
import com.dorvavo.framework.widget.switchtab.SwitchTabBar;
import com.dorvavo.framework.widget.switchtab.SwitchTabView;

import java.util.ArrayList;

import unnamed.Category;
import unnamed.CategoryView;
import unnamed.PagerController;
import unnamed.Selectable;

/**
 * 内容页
 */
public class ContentView extends MRelativeLayout<ArrayList<Category>> {

    @ViewInject
    public SwitchTabBar uvmarkettabbar;
    @ViewInject
    public SwitchTabView uvmarkettabview;

    // 目录面板
    @ViewInject
    public View imgmorecategory;
    @ViewInject
    public View llmenu;
    @ViewInject
    public View vwmenumask;
    @ViewInject
    public View imgmenuclose;
    @ViewInject
    public GridView grdmenu;
    // ListView
    public RecommendListView recommendList;

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_market_content;
    }

    @Override
    public void onBindData() {
        if (data != null) {
            // Tab labels follow list order, so label i names the page that onPageBound fills from
            // data.get(i).
            String[] pagenames = new String[data.size()]; // 总有1个表示“推荐”的文件夹
            for (int i = 0; i < data.size(); i++) {
                pagenames[i] = data.get(i).name;
            }
            uvmarkettabbar.setData(pagenames);
            grdmenu.setItems(data);
        }
    }

    @Override
    public void onCreated() {
        imgmorecategory.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Without bound data the grid has nothing to show, so the menu is not opened.
                if (data == null)
                    return;
                llmenu.startAnimation(AnimationUtils.loadAnimation(context, R.anim.menu_topin));
                llmenu.setVisibility(View.VISIBLE);
            }
        });
        OnClickListener marketListener=new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                llmenu.startAnimation(AnimationUtils.loadAnimation(context, R.anim.menu_topout));
                llmenu.setVisibility(View.GONE);
            }
        };
        vwmenumask.setOnClickListener(marketListener);
        imgmenuclose.setOnClickListener(marketListener);
        grdmenu.setOnItemClickListener(new GridView.ItemClickListener() {
            @Override
            public void onItemClick(View view, Category item) {
                // The page index is found by id match; if no id matches it stays 0 and the
                // recommend page is shown.
                int cateindex = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).id.equals(item.id)) {
                        cateindex = i;
                        break;
                    }
                }
                // 滚动到指定的视图
                uvmarkettabview.setCurrentPage(cateindex);
                // 关闭菜单
                llmenu.startAnimation(AnimationUtils.loadAnimation(context, R.anim.menu_topout));
                llmenu.setVisibility(View.GONE);
            }
        });
        // 显示页面
        uvmarkettabbar.setPagerProvider(new SwitchTabBar.PagerProvider() {

            @Override
            public PagerController getPager() {
                return uvmarkettabview;
            }
        });
        uvmarkettabview.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {

            @Override
            public int getInitialPosition() {
                return 0;
            }

            @Override
            public Selectable getTabBar() {
                return uvmarkettabbar;
            }

            // recommendList is assigned only here, so it stays null until the tab view asks for
            // page views; it is kept out of the recycled array returned below.
            @Override
            public View[] getPageViews() {
                // 推荐
                recommendList = new RecommendListView(context);
                // 分类
                CategoryView categoryView0 = new CategoryView(context);
                CategoryView categoryView1 = new CategoryView(context);
                CategoryView categoryView2 = new CategoryView(context);

                return new View[] { categoryView0, categoryView1, categoryView2 };
            }

            @Override
            public void onPageBound(int pagerIndex, View pageView) {
                // Page 0 is skipped, so the recommend list receives nothing from this callback.
                if (pagerIndex != 0) {
                    ((CategoryView)pageView).onData(data.get(pagerIndex).children);
                }
            }

            @Override
            public View createPageView(View[] usingViews, int pagerIndex) {
                if (pagerIndex == 0) { // 第一个页面是推荐页
                    return recommendList;
                }
                else {
                    // Category pages cycle through the three shared views: page 1 uses
                    // categoryView0, page 3 uses categoryView2, and page 4 wraps back to
                    // categoryView0 since (4 - 1) % 3 is 0.
                    return usingViews[(pagerIndex - 1) % usingViews.length];
                }
            }
        });
    }

}
