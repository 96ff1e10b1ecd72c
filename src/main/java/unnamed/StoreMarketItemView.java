/*
 * List row for a RetailJoinInfo. onBindData writes the name, order count, order amount and profit
 * as plain String.valueOf text, and a tap anywhere on the row opens ChannelInfoActivity with the
 * bound object.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.storeinfo.market.ChannelInfoActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class StoreMarketItemView extends MRelativeLayout<RetailJoinInfo>
{

    @ViewInject
    public TextView tvname;
    @ViewInject
    public TextView tvordermoney;
    @ViewInject
    public TextView tvordernum;
    @ViewInject
    public TextView tvprofit;

    @Override
    public int getLayoutResource()
    {
        return R.layout.view_storeinfo_market_listitem;
    }

    @Override
    public void onBindData()
    {
        tvname.setText(data.name);
        // No rounding or currency formatting is applied.
        tvordernum.setText(String.valueOf(data.ordernum));
        tvordermoney.setText(String.valueOf(data.ordermoney));
        tvprofit.setText(String.valueOf(data.profit));
    }

    @Override
    public void onCreated()
    {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context, ChannelInfoActivity.class);
                // putExtra needs data to be Serializable or Parcelable; data is read at tap time,
                // so it follows the currently bound item.
                intent.putExtra("data", data);
                // Request code 1003 identifies this launch when the result comes back.
                startActivityForResult(intent, 1003);
            }
        });
    }

    public StoreMarketItemView(Context context)
    {
        super(context);
    }
}
