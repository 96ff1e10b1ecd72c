/*
 * Two-page tab view over one Course2 record: position 0 holds a FollowCourseInfoView and position
 * 1 a StoreInfoView, each built in createTabView. setInfo stores the record, passes it to any page
 * that already exists and updates the tab bar's count. A page created later gets the stored record
 * when it is built, so the record reaches both pages whether setInfo runs before or after they are
 * created.
 */
package com.calnenia.merchant.view.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.clickedtab.ClickedTabView;

import unnamed.FollowCourseInfoView;
import unnamed.Course2;
import unnamed.StoreInfoView;

public class TabView extends ClickedTabView {

    @ViewInject
    public TabBar uvfollowtabbar;

    /**
     * Last record given to setInfo; read when a page is created after that.
     */
    public Course2 info;

    public FollowCourseInfoView infoPage;
    public StoreInfoView coursePage;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_follow_info_tabview;
    }

    @Override
    public int getTabBarId() {
        return R.id.uvfollowtabbar;
    }

    @Override
    public int getContainerId() {
        return R.id.uvfollowcontainer;
    }

    @Override
    public int getTabCount() {
        // Matches the two ids returned by TabBar.getTabIds.
        return 2;
    }

    @Override
    public View createTabView(int position) {
        switch (position) {
            case 0:
                infoPage = new FollowCourseInfoView(context);
                // A page created before setInfo stays empty until setInfo pushes the record to it.
                if (info != null) {
                    infoPage.onData(info);
                }
                return infoPage;
            case 1:
                coursePage = new StoreInfoView(context);
                if (info != null) {
                    coursePage.onData(info);
                }

                return coursePage;
            default:
                break;
        }

        // Any position other than 0 or 1 gets a blank view.
        return new View(context);
    }

    public void setInfo(Course2 info) {
        this.info = info;

        if (infoPage != null) {
            infoPage.onData(info);
        }
        if (coursePage != null) {
            coursePage.onData(info);
        }

        // The tab bar reads info.coursenum, so setInfo needs a non-null record.
        uvfollowtabbar.bindCount(info);
    }
}
