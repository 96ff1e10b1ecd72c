/*
 * Maps the four course retail states to the ints 0 to 3 and back, and gives each a display text
 * from string resources.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum CourseRetailStatus {
    todo(0),
    doing(1),
    pass(2),
    refuse(3);

    public int value;

    CourseRetailStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CourseRetailStatus fromValue(int value) {
        switch (value) {
            case 0:
                return todo;
            case 1:
                return doing;
            case 2:
                return pass;
            case 3:
                return refuse;
        }
        return todo;
    }

    @Override
    public String toString() {
        // Text comes from app resources, so Application.instance must be set before toString is
        // called.
        int textId = R.string.course_retail_status_0;
        // textId keeps the status_0 text for any value outside 0 to 3, since no case then matches.
        switch (value) {
            case 0:
                textId = R.string.course_retail_status_0;
                break;
            case 1:
                textId = R.string.course_retail_status_1;
                break;
            case 2:
                textId = R.string.course_retail_status_2;
                break;
            case 3:
                textId = R.string.course_retail_status_3;
                break;
        }
        return Application.instance.getString(textId);
    }
}
