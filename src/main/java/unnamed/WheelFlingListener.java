/*
 * Gesture listener that turns a fling into a scroll of the picker wheel.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bigkoo.pickerview.lib.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener
{
    public final WheelView wheelView;

    public WheelFlingListener(final WheelView wheelView)
    {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY)
    {
        // Only the vertical velocity is passed on, and the horizontal one is ignored. Returning
        // true marks the fling as handled.
        this.wheelView.scrollBy(velocityY);
        return true;
    }
}
