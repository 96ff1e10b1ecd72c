/*
 * Holds the three course-detail pages under the tab bar: page 0 an html intro in a WebView, 1 the
 * chapter list, 2 the promotion list. Pages are created on demand by createTabView and the course
 * arrives through bind, in either order; both paths call fill, which pushes the course into
 * whichever pages exist.
 */
package com.calnenia.merchant.view.course.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.base.WebView;
import com.dorvavo.framework.widget.clickedtab.ClickedTabView;

import java.util.ArrayList;

import unnamed.Course;

/**
 * The tab pages of the course detail: the intro as html, the chapters and the promotions. Pages
 * made before or after the course arrives are both filled.
 */
public class TabView extends ClickedTabView {

    @ViewInject
    public TabBar uvinfotabbar;

    public Course course;

    public WebView introPage;
    public com.calnenia.merchant.view.course.info.chapter.ListView chapterPage;
    public com.calnenia.merchant.view.course.info.promotion.ListView promotionPage;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_course_info_tabview;
    }

    @Override
    public int getTabBarId() {
        return R.id.uvinfotabbar;
    }

    @Override
    public int getContainerId() {
        return R.id.uvinfocontainer;
    }

    @Override
    public int getTabCount() {
        return 3;
    }

    @Override
    public View createTabView(int position) {
        // Any position other than 0 or 1 makes the promotion page.
        if (position == 0) {
            introPage = new WebView(context);
        } else if (position == 1) {
            chapterPage = new com.calnenia.merchant.view.course.info.chapter.ListView(context);
        } else {
            promotionPage = new com.calnenia.merchant.view.course.info.promotion.ListView(context);
        }
        // Fills the new page at once if bind has already run.
        fill();
        return position == 0 ? introPage : position == 1 ? chapterPage : promotionPage;
    }

    public void bind(Course course) {
        this.course = course;
        fill();
    }

    private void fill() {
        // Nothing to show until bind supplies a course.
        if (course == null) return;
        if (introPage != null) {
            // Every call reloads the intro, including calls made when another page is created.
            introPage.loadDataWithBaseURL(null, course.getInfoHtml(), "text/html", "utf-8", null);
        }
        if (chapterPage != null) {
            // Missing lists are shown as empty rather than passed on as null.
            chapterPage.setItems(course.chapters != null ? course.chapters : new ArrayList());
        }
        if (promotionPage != null) {
            promotionPage.setItems(course.promotions != null ? course.promotions : new ArrayList());
        }
    }
}
