/*
 * Passes CouponTimeType.rangdate to the coupon time popup's listener when one is set, then always
 * dismisses the popup.
 */
package unnamed;

import android.view.View;

public class RangeDateClickListener implements View.OnClickListener {

    public final CouponTimeTypePopup dialog;

    public RangeDateClickListener(CouponTimeTypePopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) dialog.listener.onTypeSelected(CouponTimeType.rangdate);
        dialog.dismiss();
    }

}
