/*
 * Two-state on/off flag mapped to and from integer codes 0 and 1, with a localized label from the
 * application instance.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum SwitchStatus {
    disabled(0), enabled(1);

    public int value;

    public int getValue() {
        return value;
    }
    SwitchStatus(int value) {
        this.value = value;
    }

    /**
     * Only 1 means enabled; every other code, such as 2 or -1, maps to disabled.
     */
    public static SwitchStatus fromValue(int value) {
        switch (value) {
            case 1:
                return enabled;
            default:
                return disabled;
        }
    }
    @Override
    public String toString() {
        int strId = R.string.status_0;
        switch (this.value) {
            case 1:
                strId = R.string.status_1;
                break;
            case 0:
                strId = R.string.status_0;
                break;
        }
        return Application.instance.getString(strId);
    }
}
