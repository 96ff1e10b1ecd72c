/*
 * Maps redeem status codes 0 through 3 to constants and to localized labels read through the
 * application instance.
 */
package unnamed;

import android.content.Context;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

@SuppressWarnings("all")
public enum RedeemStatus {
    notuse(0),
    taked(1),
    invalid(2),
    used(3);

    public int value;

    private RedeemStatus(int value) {
        this.value = value;
    }

    /**
     * Unknown codes, such as -1 or 4, resolve to notuse, the same as 0.
     */
    public static RedeemStatus fromValue(int value) {
        switch (value) {
            case 1:
                return taked;
            case 2:
                return invalid;
            case 3:
                return used;
            case 0:
            default:
                return notuse;
        }
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // The initial value equals the default branch, so every code ends with one of the four
        // labels.
        int resId = R.string.redeem_status_0;
        switch (value) {
            case 1:
                resId = R.string.redeem_status_1;
                break;
            case 2:
                resId = R.string.redeem_status_2;
                break;
            case 3:
                resId = R.string.redeem_status_3;
                break;
            case 0:
            default:
                resId = R.string.redeem_status_0;
                break;
        }

        // The application instance must be set before a status is turned into a string.
        Context context = Application.instance;
        return context.getString(resId);
    }
}
