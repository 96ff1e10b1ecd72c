/*
 * Enum of two coupon kinds with int codes and localized labels.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum CouponType {
    upoff(0), discount(1);

    /**
     * Only 1 maps to discount; every other value, such as 0, -1 or 7, falls back to upoff.
     */
    public static CouponType fromValue(int value) {
        switch (value) {
            case 1:
                return discount;
            default:
                return upoff;
        }
    }

    public int value;

    private CouponType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // The label comes from Application.instance, which must be set before this is called.
        int rid = this.value == 1 ? R.string.coupon_type_1 : R.string.coupon_type_0;
        return Application.instance.getString(rid);
    }
}
