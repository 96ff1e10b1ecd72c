/*
 * A `BaseItem` whose only change is to supply the `view_richvalue_textitem` layout; every other
 * behavior is inherited.
 */
package unnamed;

import android.content.Context;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.richvalue.BaseItem;

public class TextItemView extends BaseItem
{
    public TextItemView(Context context)
    {
        super(context);
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.view_richvalue_textitem;
    }
}
