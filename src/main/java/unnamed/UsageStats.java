/*
 * Usage report with storage, SMS and traffic entries, each holding today's, used and total
 * amounts.
 */
package unnamed;

/**
 * 系统资费报告
 *
 */
public class UsageStats extends BaseSerializable2 {

    public UsageItem storage;

    public UsageItem sms;

    public UsageItem traffic;

    public class UsageItem extends BaseSerializable2 {

        public double today;

        public double used;

        public double total;
    }

}
