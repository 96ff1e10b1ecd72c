/*
 * Shows one retail application as a list row and opens the application screen when the row is
 * tapped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.market.RetailJoinActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

/**
 * Row of my retail applications: the store applied to and the intro. A click opens the application
 * (RetailJoinActivity, request 1003).
 */
public class ChannelItemView extends MRelativeLayout<RetailJoinInfo> {
    @ViewInject
    public TextView tvname;
    @ViewInject
    public TextView tvintro;

    public ChannelItemView(Context context) {
        super(context);
    }

    @Override
    public void onCreated() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is read at click time, so a recycled row opens the item it was bound to
                // last; the whole item goes under the extra key data.
                Intent intent = new Intent(context, RetailJoinActivity.class);
                intent.putExtra("data", data);
                startActivityForResult(intent, 1003);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_market_channel_listitem;
    }

    @Override
    public void onBindData() {
        // Both texts are set on every bind, so a reused row shows no stale values.
        tvname.setText(data.name);
        tvintro.setText(data.intro);
    }
}
