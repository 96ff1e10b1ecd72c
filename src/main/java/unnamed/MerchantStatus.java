/*
 * A binding status kept as an int: 1 maps to bind and any other value to notset, and toString
 * gives the matching localized label.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

/**
 * Binding status of the store's WeChat official account.
 */
public enum MerchantStatus {
    notset(0), bind(1);

    public int value;

    MerchantStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MerchantStatus fromValue(int value) {
        // For example, fromValue(2) gives notset, not an error.
        return value == 1 ? bind : notset;
    }

    @Override
    public String toString() {
        return Application.instance.getString(value == 1 ? R.string.storeinfo_front_mp_status_1 : R.string.storeinfo_front_mp_status_0);
    }
}
