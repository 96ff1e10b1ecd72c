/*
 * Retail status with localized labels, using code 0 for enabled and 1 for paused. Any other code,
 * in toString or fromValue, is treated as enabled.
 */
package unnamed;

import android.content.Context;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum RetailStatus {

    enabled(0),
    paused(1);

    public int value;

    @Override
    public String toString() {
        // Needs Application.instance to be set before any label is read.
        Context context = Application.instance;
        switch (value) {
            case 1:
                return context.getString(R.string.retail_status_1);
            case 0:
            default:
                return context.getString(R.string.retail_status_0);
        }
    }

    private RetailStatus(int value) {
        this.value = value;
    }

    /**
     * Inverse of getValue: fromValue(1) gives paused, while fromValue(3) or fromValue(-1) give
     * enabled.
     */
    public static RetailStatus fromValue(int value) {
        switch (value) {
            case 1:
                return paused;
            case 0:
            default:
                return enabled;
        }
    }

    public int getValue() {
        return value;
    }

}
