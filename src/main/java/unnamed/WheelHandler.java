package unnamed;

import android.os.Handler;
import android.os.Message;

import com.bigkoo.pickerview.lib.WheelView;

public final class WheelHandler extends Handler {

    public final WheelView wheelView;

    public WheelHandler(WheelView wv) {
        wheelView = wv;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 1000 redraws the wheel. 2000 and 3000 forward to the wheel's smoothScroll(FLING) and onItemSelected(). Other
        // codes are ignored.
        switch (msg.what) {
            case 1000:
                wheelView.invalidate();
                break;
            case 2000:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;
            case 3000:
                wheelView.onItemSelected();
                break;
        }
    }
}
