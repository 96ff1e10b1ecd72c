/*
 * Lists the coupon validity-time modes and maps stored integers to constants and to localized
 * display text.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum CouponTimeType {
	rangdate(0), fromtoday(1), fromtomorrow(2);
	public int value;

	CouponTimeType(int value) {
		this.value = value;
	}

	public static CouponTimeType fromValue(int value) {
		switch (value) {
			case 0:
				return rangdate;
			case 1:
				return fromtoday;
			case 2:
				return fromtomorrow;
			// Unknown values fall back to rangdate; for example, 5 gives rangdate.
			default:
				return rangdate;
		}
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Reads the string through the static Application.instance. Value 1 or 2 picks its own
		// text, and any other value uses coupon_timetype_0.
		return Application.instance.getString(value == 1 ? R.string.coupon_timetype_1
				: value == 2 ? R.string.coupon_timetype_2
						: R.string.coupon_timetype_0);
	}
}
