/*
 * Maps integer market codes 0 to 3 to constants and display labels. getValue and fromValue convert
 * between them, and toString looks the label up by code.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum MarketType {
    recommend(0),
    newcourse(1),
    hotsale(2),
    higgcommmison(3);

    public int value;

    private MarketType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Codes 1 to 3 round-trip; any other code falls back to recommend, so fromValue(7).getValue()
     * is 0.
     */
    public static MarketType fromValue(int value) {
        switch (value) {
            case 1:
                return newcourse;
            case 2:
                return hotsale;
            case 3:
                return higgcommmison;
            // Negative and unknown codes take this branch as well.
            default:
                return recommend;
        }
    }

    @Override
    public String toString() {
        // The label comes from a string resource through Application.instance, so that must be
        // set. New constants need matching cases here and in fromValue.
        int rid;
        switch (this.value) {
            case 1:
                rid = R.string.market_type_1;
                break;
            case 2:
                rid = R.string.market_type_2;
                break;
            case 3:
                rid = R.string.market_type_3;
                break;
            default:
                rid = R.string.market_type_0;
                break;
        }
        return Application.instance.getString(rid);
    }
}
