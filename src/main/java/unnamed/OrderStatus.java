/*
 * Maps order states to integer codes 0 to 2 in both directions and gives each a localized label.
 * fromValue turns a code from data into a constant, getValue gives the code back, and toString
 * looks up the order_status string for the code.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum OrderStatus {
          topay(0),
          finish(1),
          close(2);

          /**
           * getValue and toString read this field, not ordinal(), so each code stays tied to the
           * number in its constructor call.
           */
          public int value;

          OrderStatus(int value) {
                    this.value = value;
          }

          /**
           * Create an instance from the given integer vlaue
           */
          public static OrderStatus fromValue(int value) {
                    // Codes outside 0 to 2, such as 5 or -1, fall back to topay, so callers never
                    // get null.
                    switch (value) {
                              case 0:
                                        return topay;
                              case 1:
                                        return finish;
                              case 2:
                                        return close;
                              default:
                                        return topay;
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
                    // The label comes from Application.instance, which must already be set. A code
                    // outside 0 to 2 keeps the order_status_0 label.
                    int resId = R.string.order_status_0;
                    switch (value) {
                              case 0: {
                                        resId = R.string.order_status_0;
                                        break;
                              }
                              case 1: {
                                        resId = R.string.order_status_1;
                                        break;
                              }
                              case 2: {
                                        resId = R.string.order_status_2;
                                        break;
                              }
                    }
                    return Application.instance.getString(resId);
          }
}
