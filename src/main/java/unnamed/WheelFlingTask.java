/*
 * Timer task that eases a WheelView toward a target offset. Each run moves totalScrollY by a tenth
 * of the remaining distance, at least 1, and sends handler message 1000. When the remainder
 * reaches 1 or a bound is hit, it cancels the future and sends message 3000 instead.
 */
package unnamed;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.TimerTask;

/**
 * Smoothly scrolls a WheelView by a given offset
 *
 */
public final class WheelFlingTask extends TimerTask {

    public int step;
    public int velocity;
    public final WheelView wheelView;
    public int startOffset;

    public WheelFlingTask(WheelView wheelView, int startOffset) {
        this.wheelView = wheelView;

        // 起始偏移
        this.startOffset = startOffset;

        // 剩余偏移，MAX_VALUE 表示尚未开始
        velocity = Integer.MAX_VALUE;

        // 处理的数量
        step = 0;
    }

    @Override
    public final void run() {

        if (velocity == Integer.MAX_VALUE) {
            velocity = startOffset;
        }

        // Example: a remainder of 25 gives a step of 2. A remainder of 5 gives 0, which is raised
        // to 1, so the tail closes one unit at a time.
        step = (int) (velocity * 0.1f);

        if (step == 0) {
            if (velocity < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }

        // Stops once 1 or less remains, and that last unit is not applied.
        if (Math.abs(velocity) <= 1) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(3000);
            return;
        }


        this.wheelView.totalScrollY += step;
        //如果出界了，强制返回
        if (!wheelView.isLoop) {
            float itemHeight = wheelView.itemHeight;
            float top = (-wheelView.initPosition) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;
            // When not looping, a step that reaches the first or last item's position is undone
            // and the fling ends. For example, with initPosition 2, itemHeight 40 and 5 items, the
            // bounds are -80 and 80.
            if (wheelView.totalScrollY <= top || wheelView.totalScrollY >= bottom) {
                wheelView.totalScrollY -= step;
                wheelView.cancelFuture();
                wheelView.handler.sendEmptyMessage(3000);
                return;
            }
        }


        this.wheelView.handler.sendEmptyMessage(1000);
        // velocity holds the distance still to cover and shrinks by each step that is applied.
        velocity -= step;
    }


}
