package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum RetailAuditStatus2 {
    todo(0), pass(1), refuse(2);

    public int value;

    public String toString() {
        // This default covers values outside 0 to 2, so those read as the pending label.
        int id = R.string.retail_audit_0;
        switch (value) {
            case 0:
                id = R.string.retail_audit_0;
                break;
            case 1:
                id = R.string.retail_audit_1;
                break;
            case 2:
                id = R.string.retail_audit_2;
                break;
        }
        return Application.instance.getString(id);
    }

    private RetailAuditStatus2(int value) {
        this.value = value;
    }

    public static RetailAuditStatus2 fromValue(int value) {
        switch (value) {
            case 0:
                return todo;
            case 1:
                return pass;
            case 2:
                return refuse;
        }
        return todo;
    }

    public int getValue() {
        return value;
    }
}
