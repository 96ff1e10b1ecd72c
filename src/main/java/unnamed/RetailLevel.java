/*
 * Retail level filter with codes 0 to 2. fromValue maps codes back to constants, and toString
 * gives a localized label instead of the constant name.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum  RetailLevel {
    all(0),
    one(1),
    two(2);

    public int value;

    RetailLevel(int value) {
        this.value = value;
    }

    /**
     * Unknown codes fall back to all; for example, fromValue(1) gives one and fromValue(5) gives
     * all.
     */
    public static RetailLevel fromValue(int value) {
        switch (value) {
            case 1:
                return one;
            case 2:
                return two;
            default:
                return all;
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * valueOf and name() still use the constant names, not these labels.
     */
    @Override
    public String toString() {
        int labelRes = 0;
        switch (value) {
            case 1:
                labelRes = R.string.retail_level_1;
                break;
            case 2:
                labelRes = R.string.retail_level_2;
                break;
            default:
                labelRes = R.string.retail_level_0;
        }
        // The label is read on every call through Application.instance, so that instance must
        // already be set.
        return Application.instance.getString(labelRes);
    }
}
