/*
 * Serializable bundle model with its coupons, courses and stats. The id helpers turn the attached
 * lists into comma-separated id strings, and the status and type ints map to their enums.
 */
package unnamed;

import java.util.ArrayList;

public class Bundle2 extends BaseSerializable2 {

    public String id;
    public String name;
    public int status;
    public int type;
    public String thumb;
    public String interests;
    public String info;
    public String brief;
    public String buynotices;
    public double discount;
    public double price;
    public double price_line;
    public long expired;

    public Stats data;
    public ArrayList<Coupon> coupons;
    public ArrayList<Course> courses;

    /**
     * Joins coupon ids with commas: ids 3 and 7 give "3,7", and a null or empty list gives "".
     */
    public String getCouponIds() {
        StringBuilder s = new StringBuilder();
        if (coupons != null && coupons.size() > 0) {
            for (Coupon item : coupons) {
                s.append(item.id).append(",");
            }
            // Drops the trailing comma that the loop appends after the last id.
            s.setLength(s.length() - 1);
        }
        return s.toString();
    }

    public String getCourseIds() {
        StringBuilder s = new StringBuilder();
        if (courses != null && courses.size() > 0) {
            for (Course item : courses) {
                s.append(item.id).append(",");
            }
            s.setLength(s.length() - 1);
        }
        return s.toString();
    }

    public SwitchStatus getStatus() {
        return SwitchStatus.fromValue(status);
    }

    public CardPeriod getType() {
        return CardPeriod.fromValue(type);
    }

    /**
     * True only when id is set; a null or empty id reads as a new bundle.
     */
    public boolean isUpdate() {
        return !StringUtils2.isEmpty(id);
    }

    /**
     * The inner class is not static, so each Stats instance needs an enclosing Bundle2.
     */
    public class Stats extends BaseSerializable2 {
        public int total;
        public int today;
        public int overdue;
    }
}
