/*
 * Holds a purchased quota item with its amount, quota type and price, and formats the amount for
 * display.
 */
package unnamed;

import android.content.Context;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public class UsageItem extends BaseSerializable {

    /**
     * id
     */
    public String id;

    /**
     * 购买的数量
     */
    public double num;

    /**
     * 类型，流量、存储容量或者短信
     */
    public QuotaType type;

    /**
     * 价格
     */
    public double money;

    /**
     * 显示数字
     */
    public String getNumber(boolean simple) {
        // Unit strings are read through the application instance, which must be set before this is
        // called.
        Context context = Application.instance;

        // Simple mode wraps the number in a unit string resource chosen by type; otherwise only
        // the bare number is returned.
        if (simple) {
            if (type == QuotaType.storage) {
                return context.getString(R.string.usage_storage_num, StringUtils2.formatNumber(num));
            } else if (type == QuotaType.traffic) {
                return context.getString(R.string.usage_traffic_num, StringUtils2.formatNumber(num));
            } else if (type == QuotaType.sms) {
                // SMS counts are truncated to an int, so 2.9 shows as 2, while storage and traffic
                // use the number formatter.
                return context.getString(R.string.usage_sms_num, "" + (int) num);
            }
        } else {
            if (type == QuotaType.storage) {
                return StringUtils2.formatNumber(num);
            } else if (type == QuotaType.traffic) {
                return StringUtils2.formatNumber(num);
            } else if (type == QuotaType.sms) {
                return "" + (int) num;
            }
        }

        // A null type yields an empty string in either mode.
        return "";
    }

    /**
     * 是否选中
     */
    public boolean selected;
}
