/*
 * Maps the integer join states 0 to 3 to enum constants and back, and renders each constant as a
 * localized string looked up through the application instance, so toString needs that instance to
 * be set.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum JoinStatus {
    todo(0),
    doing(1),
    pass(2),
    refuse(3);

    public int value;

    public int getValue() {
        return value;
    }
    private JoinStatus(int value) {
        this.value = value;
    }

    public static JoinStatus fromValue(int value) {
        switch (value) {
            case 1:
                return doing;
            case 2:
                return pass;
            case 3:
                return refuse;
            default:
                return todo;
        }
    }

    @Override
    public String toString() {
        int strId = R.string.market_join_status_0;
        switch (this.value) {
            case 1:
                strId = R.string.market_join_status_1;
                break;
            case 2:
                strId = R.string.market_join_status_2;
                break;
            case 3:
                strId = R.string.market_join_status_3;
                break;
        }
        return Application.instance.getString(strId);
    }
}
