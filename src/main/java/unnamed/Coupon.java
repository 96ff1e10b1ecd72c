/*
 * Holds one store coupon as the server sends it. It turns the coupon's numeric codes into enums,
 * and its amounts and dates into display text built from the app's string resources.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A store coupon. courses is a CSV of course ids ("" = all courses); max_per_person 0 = no limit.
 */
public class Coupon extends BaseSerializable2 {

    /**
     * Used by getTimeDesc for both ends of a date range.
     */
    public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy/MM/dd");

    public String id;
    public String name;
    public int type;
    public int upto;
    public double off;
    public int total;
    public int max_per_person;
    public boolean multi;
    public String courses = "";
    public int timetype;
    /**
     * from and to are epoch milliseconds, formatted in the device's time zone.
     */
    public long from;
    public long to;
    public int days;
    public int status;
    public Counts data;

    public boolean isUpdate() {
        // An empty id marks a coupon that has not been saved yet.
        return !StringUtils2.isEmpty(id);
    }

    public CouponType getType() {
        return CouponType.fromValue(type);
    }

    public CouponTimeType getTimeType() {
        return CouponTimeType.fromValue(timetype);
    }

    public SwitchStatus getStatus() {
        return SwitchStatus.fromValue(status);
    }

    /** A date range as "from-to", otherwise the time type with its days. */
    public String getTimeDesc() {
        if (getTimeType() == CouponTimeType.rangdate) {
            return DATEFORMAT.format(new Date(from)) + "-" + DATEFORMAT.format(new Date(to));
        }
        // Example: a non-range type with days 7 reads as the type's text, a space, 7 and the days
        // unit.
        return getTimeType() + " " + days + Application.instance.getString(R.string.coupon_timedays_unit);
    }

    public String getUpDesc() {
        return Application.instance.getString(R.string.coupon_upto_prev) + upto + Application.instance.getString(R.string.coupon_upto_after);
    }

    public String getOffDesc() {
        boolean discount = getType() == CouponType.discount;
        // The discount type picks the _1 prefix and suffix, and any other type the _0 pair; off
        // prints as a double, so 8 shows as 8.0.
        return Application.instance.getString(discount ? R.string.coupon_off_prev_1 : R.string.coupon_off_prev_0) + off
                + Application.instance.getString(discount ? R.string.coupon_off_after_1 : R.string.coupon_off_after_0);
    }

    public class Counts extends BaseSerializable2 {
        public int total;
        public int taked;
        public int used;
    }
}
