/*
 * Turns touch drags and flings into scroll deltas for a WheelView, using a Scroller and a Handler
 * step loop. Drags forward finger movement directly, while flings and the settle scroll are
 * stepped by scrollHandler, which re-posts itself until the Scroller finishes. Message 0 drives a
 * drag or fling and ends in onScrollFinished; message 1 drives the settle and ends by resetting
 * the wheel's scrolling state. The callback must be a WheelView.ScrollCallback, because every
 * notification casts to it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.calnenia.merchant.external.wheel.WheelView;

public class WheelTouchHandler {
    public interface WheelScrollCallback {
    }

    // Scrolling
    public GestureDetector gestureDetector;
    public Scroller scroller;
    public float lastTouchY;
    public boolean isScrolling;

    public int lastScrollY;

    public WheelScrollCallback callback;

    /**
     * gestureListener is a field initializer, so it is already built when this body passes it to
     * the detector.
     */
    public WheelTouchHandler(Context context, WheelScrollCallback callback) {
        // create gesture detector
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.callback = callback;
    }

    public void startScroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        // A time of 0 means the 400 ms default.
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
        sendScrollMessage(0);
        beginScrolling();
    }

    public final void beginScrolling() {
        // The flag makes the start notification fire once per scroll, however often drags call
        // this.
        if (!isScrolling) {
            isScrolling = true;
            WheelView.ScrollCallback listener = (WheelView.ScrollCallback) callback;
            WheelView.setScrolling(listener.this$0, true);
            listener.this$0.onScrollingStarted();
        }
    }

    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // A new touch stops any running fling or settle and drops pending steps, so the
                // finger takes over.
                scroller.forceFinished(true);
                scrollHandler.removeMessages(0);
                scrollHandler.removeMessages(1);
                break;

            case MotionEvent.ACTION_MOVE:
                // The offset is relative to the previous event; moving from y 100 to 112 forwards
                // 12.
                int offset = (int) (event.getY() - lastTouchY);
                if (offset != 0) {
                    beginScrolling();
                    ((WheelView.ScrollCallback) callback).onScroll(offset);
                    lastTouchY = event.getY();
                }
                break;
        }

        // An UP that the detector does not handle, such as one without a fling, ends the scroll; a
        // fling instead continues through scrollHandler.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            onScrollFinished();
        }
        return true;
    }

    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float
                velocityY) {
            lastScrollY = 0;
            int maxY = 0x7FFFFFFF;
            int minY = -maxY;
            // The velocity is negated, and the bounds span the whole int range, so the fling is
            // effectively unlimited in both directions.
            scroller.fling(0, lastScrollY, 0, (int) -velocityY,
                    0, 0, minY, maxY);
            sendScrollMessage(0);
            return true;
        }
    };

    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // The delta is the negative of the Scroller's progress; moving from 0 to 30 forwards
            // -30.
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                ((WheelView.ScrollCallback) callback).onScroll(delta);
            }

            // scrolling is not finished when it comes to final Y
            // so, finish it manually.
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                currY = scroller.getFinalY();
                scroller.forceFinished(true);

            }
            if (!scroller.isFinished()) {
                // Re-posting the same what keeps the loop in its current phase until the Scroller
                // stops.
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == 0) {
                // A finished drag or fling goes to onScrollFinished, which starts the settle
                // phase.
                onScrollFinished();
            } else if (isScrolling) {
                WheelView.ScrollCallback listener = (WheelView.ScrollCallback) callback;
                WheelView view = listener.this$0;
                // Finished is reported only if scrolling was performed; the offset is zeroed and
                // the wheel redrawn either way.
                if (view.scrollingPerformed) {
                    view.onScrollingFinished();
                    listener.this$0.scrollingPerformed = false;
                }
                listener.this$0.scrollingOffset = 0;
                listener.this$0.invalidate();
                isScrolling = false;
            }
        }
    };


    public final void onScrollFinished() {
        WheelView.ScrollCallback listener = (WheelView.ScrollCallback) callback;
        // Offsets of 1 or less stay where they are; a larger one, such as 5, makes the wheel's
        // touchHandler scroll by that amount over the 400 ms default.
        if (Math.abs(listener.this$0.scrollingOffset) > 1) {
            WheelView view = listener.this$0;
            view.touchHandler.startScroll(view.scrollingOffset, 0);
        }
        // Sending 1 replaces any pending 0 on this handler, so the next step runs the settle
        // phase, which ends in a reset rather than another call here.
        sendScrollMessage(1);
    }

    public final void sendScrollMessage(int what) {
        // Clearing both kinds keeps at most one step loop pending.
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
        scrollHandler.sendEmptyMessage(what);
    }

}
