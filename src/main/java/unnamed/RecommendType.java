/*
 * A home section type kept as an int: 1 maps to special and any other value to category, and
 * toString gives the matching localized label.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

/**
 * Type of a home section: a course category or chosen (special) courses.
 */
public enum RecommendType {
    category(0), special(1);

    public int value;

    RecommendType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static RecommendType fromValue(int value) {
        // For example, fromValue(5) gives category.
        return value == 1 ? special : category;
    }

    @Override
    public String toString() {
        return Application.instance.getString(value == 1 ? R.string.front_recommend_type_1 : R.string.front_recommend_type_0);
    }
}
