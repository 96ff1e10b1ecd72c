/*
 * Timer task that plays out a fling on a WheelView one step per run. Each run decays the speed and
 * sends the view's handler message 1000 after a moving step, or message 2000 once the fling ends.
 * Without looping, passing near the first or last item clamps the scroll and ends the fling.
 */
package unnamed;

import android.os.Handler;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.TimerTask;

/**
 * 平滑滚动的实现
 */
public final class WheelScrollTask extends TimerTask {
	/**
	 * Reduced by 20 toward zero after each moving step, and set to 40 or -40 when a bound is hit.
	 */
	public float velocity;
	public final float initialVelocity;

	public final WheelView wheelView;

	public WheelScrollTask(WheelView wheelView, float velocity) {
		this.wheelView = wheelView;
		this.initialVelocity = velocity;
		// sentinel: the real velocity is taken on the first run
		this.velocity = 2147483647f;
	}

	@Override
	public final void run() {
		// The first run clamps the start speed to ±2000. For example, 3500 becomes 2000, -2600
		// becomes -2000, and 800 stays 800.
		if (this.velocity == 2147483647f) {
			if (Math.abs(this.initialVelocity) > 2000f)
				if (this.initialVelocity > 0.0f)
					this.velocity = 2000f;
				else
					this.velocity = -2000f;
			else
				this.velocity = this.initialVelocity;
		}
		Handler handler;
		int what;
		// A speed of 20 or less in either direction ends the fling: cancelFuture stops later runs
		// and code 2000 is sent.
		if ((Math.abs(this.velocity) >= 0.0F) && (Math.abs(this.velocity) <= 20f)) {
			this.wheelView.cancelFuture();
			handler = this.wheelView.handler;
			what = 2000;
		} else {
			// The step is velocity/100 truncated to whole pixels, so 2000 moves 20 and 150 moves
			// 1. At 99 the step is 0, so the speed still decays without any movement. A positive
			// speed lowers totalScrollY.
			float delta = (int) (this.velocity * 10f / 1000f);
			this.wheelView.totalScrollY -= delta;
			if (!this.wheelView.isLoop) {
				// top and bottom are the offsets of the first and last items from initPosition.
				// For example, 10 items, initPosition 3 and item height 50 give top -150 and
				// bottom 300.
				float item_h = this.wheelView.itemHeight;
				float top = (-this.wheelView.initPosition) * item_h;
				float bottom = (this.wheelView.getItemsCount() - 1 - this.wheelView.initPosition) * item_h;
				double threshold = item_h * 0.25;
				// Within a quarter item of a bound, that bound moves to the position before this
				// step, so the check below can pull totalScrollY back to it.
				if (this.wheelView.totalScrollY - threshold < top)
					top = this.wheelView.totalScrollY + delta;
				else if (this.wheelView.totalScrollY + threshold > bottom)
					bottom = this.wheelView.totalScrollY + delta;
				// bounce back once a bound has been passed
				if (this.wheelView.totalScrollY <= top) {
					// The speed of 40, or -40 at the bottom, drops to ±20 in the decay below, so
					// the next run ends the fling.
					this.velocity = 40f;
					this.wheelView.totalScrollY = (int) top;
				} else if (this.wheelView.totalScrollY >= bottom) {
					this.wheelView.totalScrollY = (int) bottom;
					this.velocity = -40f;
				}
			}
			if (this.velocity < 0.0F)
				this.velocity += 20f;
			else
				this.velocity -= 20f;
			handler = this.wheelView.handler;
			what = 1000;
		}
		handler.sendEmptyMessage(what);
	}
}
