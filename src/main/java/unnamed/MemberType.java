/*
 * Member filter with int codes 0 to 2. fromValue turns a code back into a constant, and toString
 * returns a localized label in place of the constant name.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum MemberType {
    all(0),
    member(1),
    black(2);

    public int value;

    MemberType(int value) {
        this.value = value;
    }

    /**
     * Every unknown code maps to all; for example, fromValue(2) gives black, while fromValue(7) or
     * fromValue(-1) gives all.
     */
    public static MemberType fromValue(int value) {
        switch (value) {
            case 1:
                return member;
            case 2:
                return black;
            default:
                return all;
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Only toString changes; name() and valueOf still use the constant names, not the labels.
     */
    @Override
    public String toString() {
        int labelRes = 0;
        switch (value) {
            case 1:
                labelRes = R.string.member_type_1;
                break;
            case 2:
                labelRes = R.string.member_type_2;
                break;
            default:
                labelRes = R.string.member_type_0;
        }
        // The label is read on every call through Application.instance, so that instance must
        // already be set.
        return Application.instance.getString(labelRes);
    }
}
