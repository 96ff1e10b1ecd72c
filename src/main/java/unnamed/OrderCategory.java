/*
 * Maps integer order category codes 0 to 6 to enum constants and back, and turns each constant
 * into its localized label through the application instance.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum OrderCategory {
    category0(0), category1(1), category2(2), category3(3), category4(4), category5(5), category6(6);

    /**
     * toString chooses its label from value, not from the constant's name or ordinal.
     */
    public int value;

    public int getValue() {
        return value;
    }
    OrderCategory(int value) {
        this.value = value;
    }

    /**
     * Codes outside 1 to 6 all map to category0, so fromValue never returns null.
     */
    public static OrderCategory fromValue(int value) {
        switch (value) {
            case 1:
                return category1;
            case 2:
                return category2;
            case 3:
                return category3;
            case 4:
                return category4;
            case 5:
                return category5;
            case 6:
                return category6;
            default:
                return category0;
        }
    }
    @Override
    public String toString() {
        // The default string covers any value without a case, although every constant has one.
        int strId = R.string.order_category_0;
        switch (this.value) {
            case 1:
                strId = R.string.order_category_1;
                break;
            case 2:
                strId = R.string.order_category_2;
                break;
            case 3:
                strId = R.string.order_category_3;
                break;
            case 4:
                strId = R.string.order_category_4;
                break;
            case 5:
                strId = R.string.order_category_5;
                break;
            case 6:
                strId = R.string.order_category_6;
                break;
            case 0:
                strId = R.string.order_category_0;
                break;
        }
        return Application.instance.getString(strId);
    }
}
