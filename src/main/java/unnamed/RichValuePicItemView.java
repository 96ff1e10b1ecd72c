/*
 * Rich-value item that only supplies its picture layout; all its behaviour comes from BaseItem.
 */
package unnamed;

import android.content.Context;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.richvalue.BaseItem;

public class RichValuePicItemView extends BaseItem {
    public RichValuePicItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_richvalue_picitem;
    }
}
