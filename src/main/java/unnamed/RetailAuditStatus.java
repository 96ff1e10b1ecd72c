package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum RetailAuditStatus {

    todo(0),
    pass(1),
    refuse(2);

    public int value;

    RetailAuditStatus(int v) {
        value = v;
    }

    @Override
    public String toString() {
        int rid;
        switch (value) {
            case 1:
                rid = R.string.retail_audit_1;
                break;
            case 2:
                rid = R.string.retail_audit_2;
                break;
            default:
                rid = R.string.retail_audit_0;
                break;
        }
        return Application.instance.getString(rid);
    }

    public int getValue() {
        return value;
    }

    public static RetailAuditStatus fromValue(int v) {
        switch (v) {
            case 1:
                return pass;
            case 2:
                return refuse;
            default:
                return todo;
        }
    }

}
