/*
 * Gesture listener that keeps SwipeItemView.isFlinging current: onDown clears it, and onFling sets
 * it for a long enough fling whose velocityX is under the host's threshold.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SwipeItemView host;

    public FlingGestureListener(SwipeItemView host) {
        this.host = host;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        this.host.isFlinging = false;
        // Returning true claims the gesture, so the detector goes on to report the fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float xDown = e1.getX();
        float xNow = e2.getX();
        if (Math.abs(xNow - xDown) > this.host.minFlingDistance
                && (velocityX < this.host.flingVelocityThreshold)) {
            this.host.isFlinging = true;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
