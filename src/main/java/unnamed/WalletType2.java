/*
 * Wallet type filter with integer codes 0 to 3 and localized labels read through
 * Application.instance. toString switches on value and fromValue on the code, and both default to
 * all. So an unknown code such as 9 gives all and shows the wallet_wtype_0 label.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum WalletType2 {

    all(0),
    balance(1),
    tosettle(2),
    wechat(3);

    public int value;

    WalletType2(int v) {
        value = v;
    }

    @Override
    public String toString() {
        int rid;
        switch (value) {
            case 1:
                rid = R.string.wallet_wtype_1;
                break;
            case 2:
                rid = R.string.wallet_wtype_2;
                break;
            case 3:
                rid = R.string.wallet_wtype_3;
                break;
            default:
                rid = R.string.wallet_wtype_0;
                break;
        }
        return Application.instance.getString(rid);
    }

    public int getValue() {
        return value;
    }

    /**
     * For the four defined codes, this is the inverse of getValue.
     */
    public static WalletType2 fromValue(int v) {
        switch (v) {
            case 1:
                return balance;
            case 2:
                return tosettle;
            case 3:
                return wechat;
            default:
                return all;
        }
    }

}
