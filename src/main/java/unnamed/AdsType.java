/*
 * Maps the two ad kinds to integer codes and localized labels. Both fromValue and toString fall
 * back to course (code 0) for any unknown number, so fromValue(7) yields course.
 */
package unnamed;

import android.content.Context;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum AdsType {

    course(0),
    url(1);

    public int value;

    @Override
    public String toString() {
        // Needs Application.instance to be set before any label is read.
        Context context = Application.instance;
        switch (value) {
            case 1:
                return context.getString(R.string.front_ads_type_1);
            case 0:
            default:
                return context.getString(R.string.front_ads_type_0);
        }
    }

    private AdsType(int value) {
        this.value = value;
    }

    /**
     * Inverse of getValue: fromValue(1) returns url, while -1 or 5 return course.
     */
    public static AdsType fromValue(int value) {
        switch (value) {
            case 1:
                return url;
            case 0:
            default:
                return course;
        }
    }

    public int getValue() {
        return value;
    }

}
