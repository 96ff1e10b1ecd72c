/*
 * Maps course visibility between the integer codes 0 and 1 and localized labels.
 */
package unnamed;

import android.content.Context;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

@SuppressWarnings("all")
public enum CourseVisibility {
    show(0), hide(1);

    public int value;

    private CourseVisibility(int value) {
        this.value = value;
    }

    /**
     * Any code other than 1 falls back to show, so for example 5 is treated as visible.
     */
    public static CourseVisibility fromValue(int value) {
        switch (value) {
            case 1:
                return hide;
            case 0:
            default:
                return show;
        }
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        int resId = 0;
        switch (value) {
            case 1:
                resId = R.string.course_hidestatus_1;
                break;
            case 0:
            default:
                resId = R.string.course_hidestatus_0;
        }

        // Labels are read through the application instance, so that instance must be set before
        // any constant is turned into a string.
        Context context = Application.instance;
        return context.getString(resId);
    }
}
