/*
 * Shows a store's category, authentication state, join date and intro from a bound Course2 in the
 * follow-info layout.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

/**
 * 店铺信息
 *
 */
public class StoreInfoView extends MRelativeLayout<Course2> {

    @ViewInject
    public TextView tvcategory;

    @ViewInject
    public TextView tvauth;

    @ViewInject
    public TextView tvjointime;

    @ViewInject
    public TextView tvintro;

    public StoreInfoView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_follow_info_storeview;
    }

    @Override
    public void onCreated() {
    }

    @Override
    public void onBindData() {
        // With nothing bound, the text views keep their previous values.
        if (this.data == null) {
            return;
        }

        this.tvcategory.setText(this.data.category);
        // The authed flag picks the yes or no string resource.
        this.tvauth.setText(this.data.authed ? R.string.follow_info_authed_yes : R.string.follow_info_authed_no);
        // time is formatted through formatDate for the join date.
        this.tvjointime.setText(StringUtils2.formatDate(this.data.time));
        this.tvintro.setText(this.data.intro);
    }
}
