/*
 * Wallet record categories with int codes 0 and 2 to 8, converted by getValue and fromValue and
 * labelled by toString from the matching wallet_type resources. Unlisted codes fall back to all in
 * both places.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum WalletType {
    all(0),
    type_2(2),
    type_3(3),
    type_4(4),
    type_5(5),
    type_6(6),
    type_7(7),
    type_8(8);
    
    public int value;

    private WalletType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Codes 2 to 8 round-trip; any other code, 1 or 9 included, returns all, whose getValue is 0.
     */
    public static WalletType fromValue(int value) {
        switch (value) {
            case 2:
                return type_2;
            case 3:
                return type_3;
            case 4:
                return type_4;
            case 5:
                return type_5;
            case 6:
                return type_6;
            case 7:
                return type_7;
            case 8:
                return type_8;
            // Because of this default, an unknown code from a server reply is shown as the all
            // category rather than failing.
            default:
                return all;
        }
    }

    @Override
    public String toString() {
        // Each value needs its own wallet_type resource, and the fallback shows the label for all.
        // Application.instance must be set.
        int rid;
        switch (this.value) {
            case 2:
                rid = R.string.wallet_type_2;
                break;
            case 3:
                rid = R.string.wallet_type_3;
                break;
            case 4:
                rid = R.string.wallet_type_4;
                break;
            case 5:
                rid = R.string.wallet_type_5;
                break;
            case 6:
                rid = R.string.wallet_type_6;
                break;
            case 7:
                rid = R.string.wallet_type_7;
                break;
            case 8:
                rid = R.string.wallet_type_8;
                break;
            default:
                rid = R.string.wallet_type_0;
                break;
        }
        return Application.instance.getString(rid);
    }
}
