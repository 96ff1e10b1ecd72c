/*
 * Maps the integer sale status codes 0 and 1 to online and offline, and shows each one through a
 * localized string resource.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum CourseSaleStatus {
    online(0), offline(1);

    public int value;

    public String toString() {
        int id = R.string.course_salestatus_0;
        // The id starts as the status-0 string, so a value outside the cases would still return a
        // label.
        switch (value) {
            case 0:
                id = R.string.course_salestatus_0;
                break;
            case 1:
                id = R.string.course_salestatus_1;
                break;
        }
        return Application.instance.getString(id);
    }

    private CourseSaleStatus(int value) {
        this.value = value;
    }

    public static CourseSaleStatus fromValue(int value) {
        switch (value) {
            case 0:
                return online;
            case 1:
                return offline;
        }
        // Unknown codes fall back to online; for example fromValue(7) returns online.
        return online;
    }

    public int getValue() {
        return value;
    }
}
