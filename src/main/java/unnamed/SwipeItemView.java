/*
 * The owning list passes each touch event to onSwipe, where the gesture detector sees it first.
 * DOWN, MOVE and UP then track the finger and drag the content through direct layout calls. On
 * release the row snaps open or closed through the Scroller, and computeScroll applies its
 * positions frame by frame via layoutAt. onLayout lays both children out again and reapplies the
 * open offset, so a relayout keeps the row where open says it is.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Row of a SwipeMenuListView: a content view that slides sideways to uncover a menu view behind
 * it (direction 1 = menu on the right, -1 = on the left).
 */
public class SwipeItemView<T> extends FrameLayout {

    public View contentView;
    public View menuView;
    public int position;
    public int swipeDirection = 1;
    public boolean swipeEnabled = true;
    public boolean open;
    public boolean isFlinging;
    public int minFlingDistance;
    public int flingVelocityThreshold;
    public float downX;
    public int baseX;
    public GestureDetector gestureDetector;
    public Scroller scroller;

    public SwipeItemView(Context context, View contentView, View menuView) {
        super(context);
        this.contentView = contentView;
        this.menuView = menuView;
        minFlingDistance = AppUtils2.dipToPx(context, 15);
        // Both thresholds are converted from dp so they scale with screen density. The velocity
        // threshold is stored as a negative value.
        flingVelocityThreshold = -AppUtils2.dipToPx(context, 500);
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
        scroller = new Scroller(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // menuView is added second, so it draws above the content wherever the two overlap.
        // layoutAt keeps it placed beside the content.
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public int getPosition() {
        return position;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean onSwipe(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                isFlinging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // dis is how far the finger moved left, so a leftward drag is positive. When the
                // row is already open, the menu width in the swipe direction is added so the drag
                // continues from the open position. With a 200 px menu and direction 1, dragging
                // 50 px right gives -50 + 200 = 150.
                int dis = (int) (downX - event.getX());
                if (open) {
                    dis += menuView.getWidth() * swipeDirection;
                }
                swipe(dis);
                break;
            case MotionEvent.ACTION_UP:
                // Opens only after a fling or a move of more than half the menu width, and only if
                // the movement sign matches swipeDirection. With a 200 px menu and direction 1, a
                // 120 px left drag opens the row, while an 80 px left drag or any rightward drag
                // closes it. Returning false after closing reports the release as not consumed.
                if ((isFlinging || Math.abs(downX - event.getX()) > menuView.getWidth() / 2)
                        && Math.signum(downX - event.getX()) == swipeDirection) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                    return false;
                }
                break;
        }
        return true;
    }

    public void swipe(int dis) {
        // signum is 0 for 0 and opposite for a backward drag, so both pin the row closed. A drag
        // longer than the menu is clamped to the full menu width, so the content never slides past
        // the menu.
        if (Math.signum(dis) != swipeDirection) {
            dis = 0;
        } else if (Math.abs(dis) > menuView.getWidth()) {
            dis = menuView.getWidth() * swipeDirection;
        }
        layoutAt(-dis);
    }

    public void layoutAt(int left) {
        int w = contentView.getMeasuredWidth();
        contentView.layout(left, contentView.getTop(), left + w, contentView.getBottom());
        // With direction 1 the menu starts at the content's right edge; with -1 it ends at the
        // content's left edge. Either way the menu moves together with the content.
        int menuLeft = swipeDirection == 1 ? left + w : left - menuView.getMeasuredWidth();
        menuView.layout(menuLeft, menuView.getTop(), menuLeft + menuView.getMeasuredWidth(), menuView.getBottom());
    }

    public void smoothOpenMenu() {
        open = true;
        baseX = contentView.getLeft();
        // Scrolls over 350 ms from the current left edge to -menuWidth * direction. For example,
        // with a 200 px menu, direction 1 and a start at -80, dx is -120 and the scroll ends at
        // -200.
        scroller.startScroll(baseX, 0, -menuView.getWidth() * swipeDirection - baseX, 0, 350);
        postInvalidate();
    }

    public void smoothCloseMenu() {
        open = false;
        baseX = contentView.getLeft();
        // A dx of -baseX brings the left edge back to 0 from wherever the drag left it.
        scroller.startScroll(baseX, 0, -baseX, 0, 350);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame places both children at its current x and requests
        // another pass. The loop stops once computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            layoutAt(scroller.getCurrX());
            postInvalidate();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = getMeasuredHeight();
        contentView.layout(0, 0, contentView.getMeasuredWidth(), h);
        menuView.layout(0, 0, menuView.getMeasuredWidth(), h);
        // Both children are first laid at 0, then moved to the open or closed offset, so an open
        // row stays open across layouts.
        layoutAt(open ? -menuView.getMeasuredWidth() * swipeDirection : 0);
    }
}
