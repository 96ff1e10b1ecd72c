/*
 * Maps the integer period codes 0 to 8 to enum constants and to localized display text. fromValue
 * turns a code into a constant, getValue returns the stored code, and toString picks a card_type
 * string resource by code. toString reads that resource through the static Application.instance,
 * so the instance must be set before any constant is printed.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

/**
 * 卡类型
 */
public enum CardPeriod {
    forever(0), year3(1), year2(2), year1(3), halfyear(4), quarter(5), month(6), halfmonth(7), week(8);

    /**
     * Example: fromValue(3) returns year1, while fromValue(9) or fromValue(-1) falls to the
     * default and returns forever, the same as fromValue(0).
     */
    public static CardPeriod fromValue(int value) {
        switch (value) {
            case 1:
                return year3;
            case 2:
                return year2;
            case 3:
                return year1;
            case 4:
                return halfyear;
            case 5:
                return quarter;
            case 6:
                return month;
            case 7:
                return halfmonth;
            case 8:
                return week;
            default:
                return forever;
        }
    }

    public int getValue() {
        return value;
    };

    @Override
    public String toString() {
        // card_type_0 is the starting resource and covers forever (value 0); no case below matches
        // 0, so it stays in use for that value.
        int resId = R.string.card_type_0;
        switch (value) {
            case 1:
                resId = R.string.card_type_1;
                break;
            case 2:
                resId = R.string.card_type_2;
                break;
            case 3:
                resId = R.string.card_type_3;
                break;
            case 4:
                resId = R.string.card_type_4;
                break;
            case 5:
                resId = R.string.card_type_5;
                break;
            case 6:
                resId = R.string.card_type_6;
                break;
            case 7:
                resId = R.string.card_type_7;
                break;
            case 8:
                resId = R.string.card_type_8;
                break;
        }
        return Application.instance.getString(resId);
    };

    private CardPeriod(int value) {
        this.value = value;
    };

    /**
     * Stores the code given in the constructor; fromValue and toString both switch on it.
     */
    public int value;
}
