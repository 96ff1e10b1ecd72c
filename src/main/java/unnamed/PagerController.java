/*
 * Contract for a pager: set or read the current page, reset, and register a page-change listener.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public interface PagerController {
    void setCurrentPage(int item);
    int getCurrentItem();
    void reset();
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
