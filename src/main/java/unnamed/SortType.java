package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public enum SortType {
    number(0),money(1),time(2);
    public int value;
    SortType(int index) {
        value = index;
    }

    /**
     * Any value other than 1 or 2, such as -1 or 7, maps to number.
     */
    public static SortType fromValue(int v){
        switch (v){
            case 1: return money;
            case 2: return time;
        }
        return number;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString(){
        // The label is read through Application.instance, which must be set before this is
        // called.
        int id = 0;
        switch (value){
            case 1: id = R.string.retail_sort_1;break;
            case 2: id = R.string.retail_sort_2;break;
            default: id = R.string.retail_sort_0;break;
        }
        return Application.instance.getString(id);
    }
}
