/*
 * Row for a wallet log entry that shows the formatted time, the content text and the amount, with
 * the amount colored by its sign.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

import java.text.DecimalFormat;

public class WalletLogItemView extends MRelativeLayout<NoticeItem2> {
    @ViewInject
    public TextView tvtime;
    @ViewInject
    public TextView tvtitle;
    @ViewInject
    public TextView tvmoney;

    public WalletLogItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_wallet_log_listitem;
    }

    @Override
    public void onCreated() {
        // The empty listener still makes the row clickable, so taps are consumed.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onBindData() {
        tvtime.setText(StringUtils2.formatTime(data.time));
        tvtitle.setText(data.content);

        // The pattern adds a literal currency-sign prefix and two fixed decimals: 12.5 shows as
        // ¥12.50 and -3 as -¥3.00.
        DecimalFormat df = new DecimalFormat("\u00A5" + "0.00");
        tvmoney.setText(df.format(data.money));

        // Zero counts as positive and gets money_positive.
        if (data.money >= 0) {
            tvmoney.setTextColor(getResources().getColor(R.color.money_positive));
        } else {
            tvmoney.setTextColor(getResources().getColor(R.color.money_negative));
        }
    }
}
