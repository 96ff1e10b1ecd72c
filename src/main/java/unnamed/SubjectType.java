/*
 * Store authentication subject types, each tied to its server value. fromValue maps a value back
 * to a type, and toString picks a localized label.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum SubjectType {
    individual("SUBJECT_TYPE_INDIVIDUAL"),//个人
    company("SUBJECT_TYPE_ENTERPRISE"),//企业
    org("SUBJECT_TYPE_INSTITUTIONS"),//机构/组织
    other("SUBJECT_TYPE_OTHERS");//其它

    public String value;

    @Override
    public String toString() {
        // The first label is the default, so any unmatched value reads as individual.
        int resId = R.string.store_auth_type_0;

        if ("SUBJECT_TYPE_ENTERPRISE".equals(value)) {
            resId = R.string.store_auth_type_1;
        } else if ("SUBJECT_TYPE_INSTITUTIONS".equals(value)) {
            resId = R.string.store_auth_type_2;
        } else if ("SUBJECT_TYPE_OTHERS".equals(value)) {
            resId = R.string.store_auth_type_3;
        }

        // Application.instance must be set before use, since labels come from app resources.
        return Application.instance.getString(resId);
    }

    SubjectType(String str) {
        value = str;
    }

    public static SubjectType fromValue(String val) {
        if ("SUBJECT_TYPE_ENTERPRISE".equals(val)) {
            return company;
        }

        if ("SUBJECT_TYPE_INSTITUTIONS".equals(val)) {
            return org;
        }

        if ("SUBJECT_TYPE_OTHERS".equals(val)) {
            return other;
        }

        // A null or unknown value falls back to individual instead of failing; "X" gives
        // individual.
        return individual;
    }

    public String getValue() {
        return value;
    }
}
