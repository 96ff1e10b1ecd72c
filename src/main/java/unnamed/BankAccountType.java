/*
 * Maps bank account types to their server strings and localized labels; fromValue parses a server
 * string, and toString looks up the label in the app's string resources.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum BankAccountType {
    personal("BANK_ACCOUNT_TYPE_PERSONAL"),
    corporate("BANK_ACCOUNT_TYPE_CORPORATE");

    public String value;

    private BankAccountType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        int resid = "BANK_ACCOUNT_TYPE_CORPORATE".equals(value) ? R.string.store_bankaccounttype_1 : R.string.store_bankaccounttype_0;
        return Application.instance.getString(resid);
    }

    /**
     * Any value other than the corporate string, null included, parses as personal.
     */
    public static BankAccountType fromValue(String value) {
        return ("BANK_ACCOUNT_TYPE_CORPORATE".equals(value)) ? corporate : personal;
    }

}
