/*
 * Callback for a wheel view scroll; it receives the wheel and its old and new values.
 */
package unnamed;

import com.calnenia.merchant.external.wheel.WheelView;

public interface WheelChangeListener {
	void onScroll(WheelView wheel, int oldValue, int newValue);
}
