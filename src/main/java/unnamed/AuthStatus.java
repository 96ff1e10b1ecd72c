/*
 * Certification states with their wire values. fromValue maps a received int to a state, and
 * toString gives its display text from a string table indexed by that value.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

/**
 * Certification state of the store with wire values 0 to 3.
 */
public enum AuthStatus {
    todo(0),
    auditing(1),
    pass(2),
    refuse(3);

    public int value;

    AuthStatus(int value) {
        this.value = value;
    }

    public static AuthStatus fromValue(int value) {
        for (AuthStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return todo;
    }

    @Override
    public String toString() {
        int[] texts = {R.string.store_auth_status_0, R.string.store_auth_status_1, R.string.store_auth_status_2, R.string.store_auth_status_3};
        // Indexes by value, so the array order must match the values 0 to 3.
        return Application.instance.getString(texts[value]);
    }
}
