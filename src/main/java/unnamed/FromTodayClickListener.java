package unnamed;

import android.view.View;

import com.calnenia.merchant.view.coupon.InfoView;
import com.calnenia.merchant.view.coupon.InfoViewTimeCallback;

public class FromTodayClickListener implements View.OnClickListener {
    public final CouponTimeTypePopup popup;

    public FromTodayClickListener(CouponTimeTypePopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // listener must be an InfoViewTimeCallback when set; the popup closes whether or not a
        // time type was applied.
        if (popup.listener != null) {
            InfoView.applyTimeType(
                    ((InfoViewTimeCallback) popup.listener).owner.view,
                    CouponTimeType.fromtoday);
        }
        popup.dismiss();
    }
}
