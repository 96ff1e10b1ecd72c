package unnamed;

import android.view.View;

import com.calnenia.merchant.view.coupon.InfoView;

public class RangeDateClickListener implements View.OnClickListener {

    public final CouponTimeTypePopup dialog;

    public RangeDateClickListener(CouponTimeTypePopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Selects the rangdate time type only when a listener exists. The popup is dismissed
        // whether or not one is set.
        if (dialog.listener != null) InfoView.selectTimeType(((InfoView.TimeTypePicker.Callback) dialog.listener).this$1.this$0, CouponTimeType.rangdate);
        dialog.dismiss();
    }

}
