package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.calnenia.merchant.external.wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycle stuff which not displays in a wheel
 */
public class ViewRecycler {
    // Cached views of removed positions that hold an item
    public List<View> visibleViews;

    // Cached views of removed positions outside the items
    public List<View> scrapViews;

    public WheelView wheelView;

    public ViewRecycler(WheelView wv) {
        wheelView = wv;
    }

    /**
     * Removes and returns the first cached view, or null when the cache is null or empty.
     */
    public final View popView(List<View> cache) {
        View result = null;
        if (cache != null && cache.size() > 0) {
            result = cache.get(0);
            cache.remove(0);
        }
        return result;
    }

    // Smaller helper method to push Views in the right list
    public final List<View> pushView(View view, List<View> viewCache) {
        if (viewCache == null) {
            viewCache = new LinkedList<View>();
        }
        viewCache.add(view);
        return viewCache;
    }

    // Method which actually recycles the Views which are out of screen
    public int recycleItems(LinearLayout list, int index, IndexRange itemsRange) {
        int i = index;
        int childCount = 0;
        while (childCount < list.getChildCount()) {
            // The range is inclusive at both ends.
            boolean eq = i >= itemsRange.start && i <= itemsRange.getLastIndex();
            if (!eq) {
                View recycleView = list.getChildAt(childCount);
                ObjectArrayAdapter adapter = (ObjectArrayAdapter) wheelView.getViewAdapter();
                int count = adapter.items.length;
                // In cyclic mode every position maps to an item, so the view goes to visibleViews.
                if ((i >= 0 && i < count) || wheelView.isCyclic()) {
                    // The position holds an item, so the View is cached with the item views
                    int position = i;
                    // Wraps negative positions into range, e.g. -1 with count 5 becomes 4.
                    while (position < 0) {
                        position += count;
                    }
                    int itemIndex = position % count;
                    visibleViews = pushView(recycleView, visibleViews);
                } else {
                    // The position is outside the items, so the View is cached as an empty one
                    scrapViews = pushView(recycleView, scrapViews);
                }
                list.removeViewAt(childCount);

                // If the item View is recycled, the child View slides and the next view gets the same position
                if (childCount == 0) {
                    // If it's the first child View, the index has to be incremented
                    index++;
                }
            } else {
                // Only kept children advance childCount; i advances for every child either way.
                childCount++;
            }
            i++;
        }
        return index;
    }
}
