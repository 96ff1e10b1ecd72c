/*
 * Two order kinds with int codes 0 and 1, converted by getValue and fromValue, and labelled by
 * toString from string resources.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum OrderType {
    normal(0),
    redeem(1);
    
    public int value;

    private OrderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Only 1 maps to redeem; 0 and every other code, such as 5 or -1, give normal.
     */
    public static OrderType fromValue(int value) {
        switch (value) {
            case 1:
                return redeem;
            default:
                return normal;
        }
    }

    @Override
    public String toString() {
        // The label is read through Application.instance, which must be set before any toString
        // call, logging included.
        int rid;
        switch (this.value) {
            case 1:
                rid = R.string.order_type_1;
                break;
            default:
                rid = R.string.order_type_0;
                break;
        }
        return Application.instance.getString(rid);
    }
}
