/*
 * Enum of wallet statuses with integer codes 0 to 3 and localized labels. fromValue maps a code to
 * a constant, getValue returns the code, and toString reads the wallet_status string for the code.
 * all has code 0, the same constant that unknown codes map to.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum WalletStatus {
          all(0),
          auditing(1),
          succ(2),
          refuse(3);

          /**
           * Codes come from this field rather than ordinal(), so reordering the constants does not
           * change them.
           */
          public int value;

          WalletStatus(int value) {
                    this.value = value;
          }

          /**
           * Create an instance from the given integer vlaue
           */
          public static WalletStatus fromValue(int value) {
                    // Unknown codes such as 4 or -1 return all, so the result is never null.
                    switch (value) {
                              case 0:
                                        return all;
                              case 1:
                                        return auditing;
                              case 2:
                                        return succ;
                              case 3:
                                        return refuse;
                              default:
                                        return all;
                    }
          }

          /**
           * Get the integer value of this enum value.
           */
          public int getValue() {
                    return value;
          }

          @Override
          public String toString() {
                    // The label is read from Application.instance, which must already be set. A
                    // code outside 0 to 3 keeps the wallet_status_0 label.
                    int resId = R.string.wallet_status_0;
                    switch (value) {
                              case 0: {
                                        resId = R.string.wallet_status_0;
                                        break;
                              }
                              case 1: {
                                        resId = R.string.wallet_status_1;
                                        break;
                              }
                              case 2: {
                                        resId = R.string.wallet_status_2;
                                        break;
                              }
                              case 3: {
                                        resId = R.string.wallet_status_3;
                              }
                    }

                    return Application.instance.getString(resId);
          }
}
