/*
 * Maps numeric status codes 0 to 6 onto enum constants and localized labels; fromValue parses a
 * code, and toString picks the matching string resource. Each constant's value equals its ordinal,
 * so the two switches line up case by case.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum MiniProgramStatus {
    notset(0),
    bind(1),
    submitcode(2),
    auditing(3),
    accept(4),
    refuse(5),
    published(6);

    public int value;

    private MiniProgramStatus(int value) {
        this.value = value;
    }

    /**
     * Returns the numeric code, which fromValue turns back into the same constant for codes 0
     * through 6.
     */
    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Status 0 and any unlisted value keep the notset label, so a value of 9 would show the
        // same text as 0.
        int resid = R.string.storeinfo_front_mina_status_0;

        switch (value) {
            case 1:
                resid = R.string.storeinfo_front_mina_status_1;
                break;
            case 2:
                resid = R.string.storeinfo_front_mina_status_2;
                break;
            case 3:
                resid = R.string.storeinfo_front_mina_status_3;
                break;
            case 4:
                resid = R.string.storeinfo_front_mina_status_4;
                break;
            case 5:
                resid = R.string.storeinfo_front_mina_status_5;
                break;
            case 6:
                resid = R.string.storeinfo_front_mina_status_6;
                break;
        }

        // Labels come from app resources, so Application.instance must already be set.
        return Application.instance.getString(resid);
    }

    public static MiniProgramStatus fromValue(int value) {
        // Unknown codes fall back to notset: fromValue(7) and fromValue(-1) both return notset, so
        // parsing never fails and never returns null.
        MiniProgramStatus status = notset;

        switch (value) {
            case 1:
                status = bind;
                break;
            case 2:
                status = submitcode;
                break;
            case 3:
                status = auditing;
                break;
            case 4:
                status = accept;
                break;
            case 5:
                status = refuse;
                break;
            case 6:
                status = published;
                break;

        }

        return status;
    }

}
