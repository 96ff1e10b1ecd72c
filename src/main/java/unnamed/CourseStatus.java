/*
 * Maps a course's lifecycle state to an integer code and to a localized label.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum CourseStatus {
    ready(0), //编辑中
    online(1), //已上架
    offline(2), //已下架
    delete(3); //已删除

    public int value;

    private CourseStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        int resId;

        // The label is read through Application.instance, which must be set before toString runs.
        // Because value is a public mutable field, any code other than 1 to 3 gets the ready
        // label.
        switch (this.value) {
            case 1:
                resId = R.string.course_status_1;
                break;
            case 2:
                resId = R.string.course_status_2;
                break;
            case 3:
                resId = R.string.course_status_3;
                break;
            case 0:
            default:
                resId = R.string.course_status_0;
                break;
        }

        return Application.instance.getString(resId);
    }

    /**
     * Unknown codes are not rejected: fromValue(7) and fromValue(-1) both return ready, the same
     * as 0.
     */
    public static CourseStatus fromValue(int value) {
        switch (value) {
            case 1:
                return online;
            case 2:
                return offline;
            case 3:
                return delete;
            case 0:
            default:
                return ready;
        }
    }
}
