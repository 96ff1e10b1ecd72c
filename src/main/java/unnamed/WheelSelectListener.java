/*
 * Callback that receives the WheelView and the selected index, which.
 */
package unnamed;

import com.calnenia.merchant.external.wheel.WheelView;

public interface WheelSelectListener {
    public void onWheelSelected(WheelView wheel, int which);
}
