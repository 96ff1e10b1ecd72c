/*
 * Enum of four sort orders, each with a fixed integer code from 0 to 3 and a localized label.
 * fromValue turns a stored or received code into a constant, getValue gives the code back, and
 * toString resolves the matching market_sort string.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum SortType3 {
          hot(0),
          person(1),
          commmision(2),
          time(3);

          /**
           * fromValue, getValue and toString all work from this field rather than ordinal(), so a
           * constant's code is the number in its declaration.
           */
          public int value;

          SortType3(int value) {
                    this.value = value;
          }

          /**
           * Create an instance from the given integer vlaue
           */
          public static SortType3 fromValue(int value) {
                    // Any code outside 0 to 3, for example 7 or -1, returns hot, so fromValue
                    // never returns null.
                    switch (value) {
                              case 0:
                                        return hot;
                              case 1:
                                        return person;
                              case 2:
                                        return commmision;
                              case 3:
                                        return time;
                              default:
                                        return hot;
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
                    // The label comes from Application.instance, so that context must be set before
                    // this is called. A code outside 0 to 3 keeps the market_sort_0 label.
                    int resId = R.string.market_sort_0;
                    switch (value) {
                              case 0: {
                                        resId = R.string.market_sort_0;
                                        break;
                              }
                              case 1: {
                                        resId = R.string.market_sort_1;
                                        break;
                              }
                              case 2: {
                                        resId = R.string.market_sort_2;
                                        break;
                              }
                              case 3: {
                                        resId = R.string.market_sort_3;
                              }
                    }

                    return Application.instance.getString(resId);
          }
}
