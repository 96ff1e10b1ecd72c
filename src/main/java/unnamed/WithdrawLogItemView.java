/*
 * Binds one `Settlement` to a withdrawal-log row: the title is built from its wechat value, the
 * time is formatted, and the user's name and the signed amount are shown. `onCreated` does
 * nothing, so all work happens on each bind.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

import java.text.DecimalFormat;

public class WithdrawLogItemView extends MRelativeLayout<Settlement>
{
    @ViewInject
    public TextView tvtitle;

    @ViewInject
    public TextView tvtime;

    @ViewInject
    public TextView tvuser;

    @ViewInject
    public TextView tvmoney;

    @Override
    public int getLayoutResource()
    {
        return R.layout.view_wallet_withdrawlog_listitem;
    }

    @Override
    public void onCreated()
    {
    }

    @Override
    public void onBindData()
    {
        tvtitle.setText(context.getString(R.string.wallet_withdrawlog_wechat, data.wechat));
        tvtime.setText(StringUtils2.formatTime(data.time));

        MerchantInfo user = data.user;
        // With no user, tvuser is cleared.
        if (user != null)
        {
            tvuser.setText(context.getString(R.string.wallet_withdrawlog_user, user.name));
        }
        else
        {
            tvuser.setText("");
        }
        // Prints the yen sign and two decimals: 12.5 becomes "¥12.50", and -3 becomes "-¥3.00"
        // because the minus sign goes before the prefix by default.
        tvmoney.setText(new DecimalFormat("\u00a50.00").format(data.money));
        // Zero counts as positive, so an amount of 0.00 uses the positive color.
        tvmoney.setTextColor(getResources().getColor(data.money >= 0 ? R.color.money_positive : R.color.money_negative));
    }

    public WithdrawLogItemView(Context context)
    {
        super(context);
    }
}
