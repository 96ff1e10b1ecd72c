/*
 * Runnable that passes the WheelView's current item to its onItemSelectedListener, which must be
 * set before run is called.
 */
package unnamed;

import com.bigkoo.pickerview.lib.WheelView;

public final class WheelScrollTask2 implements Runnable {
    public final WheelView wheelView;

    public WheelScrollTask2(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        WheelView wheel = this.wheelView;
        wheel.onItemSelectedListener.onItemSelected(wheel.getCurrentItem());
    }
}
