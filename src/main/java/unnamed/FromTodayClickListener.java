package unnamed;

import android.view.View;

public class FromTodayClickListener implements View.OnClickListener {
    public final CouponTimeTypePopup popup;

    public FromTodayClickListener(CouponTimeTypePopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The popup closes whether or not a time type was applied.
        if (popup.listener != null) popup.listener.onTypeSelected(CouponTimeType.fromtoday);
        popup.dismiss();
    }
}
