/*
 * Grid cell for one UsageItem plan. The MRelativeLayout base supplies data and context, and
 * onBindData draws the number, the price and the selected or unselected styling. A click on the
 * cell forwards the bound item to the plan select listener when one is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.wallet.rechargeusage.GridView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class RechargeUsageItemView extends MRelativeLayout<UsageItem>
{
    @ViewInject
    public TextView tvnum;
    @ViewInject
    public TextView tvmoney;
    @ViewInject
    public View llcontent;
    /**
     * Stays null until setItemClickListener runs, and clicks before then do nothing.
     */
    public GridView.PlanSelectListener itemClickListener = null;

    public RechargeUsageItemView(Context context)
    {
        super(context);
    }

    public void setItemClickListener(GridView.PlanSelectListener listener)
    {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindData()
    {
        this.tvnum.setText(((UsageItem)this.data).getNumber(true));
        // The amount is formatted by StringUtils2.formatMoney and inserted into the rmb_cn format
        // string.
        this.tvmoney.setText(this.context.getString(R.string.rmb_cn, new Object[] { StringUtils2.formatMoney(((UsageItem)this.data).money) }));
        // Both branches set the background and both text colours, so a rebound cell never keeps
        // the previous item's styling.
        if (((UsageItem)this.data).selected)
        {
            this.llcontent.setBackgroundResource(R.drawable.recharge_sel_bg);
            this.tvnum.setTextColor(this.context.getResources().getColor(R.color.recharge_sel_fg));
            this.tvmoney.setTextColor(this.context.getResources().getColor(R.color.recharge_sel_fg));
        }
        else
        {
            this.llcontent.setBackgroundResource(R.drawable.recharge_unsel_bg);
            this.tvnum.setTextColor(this.context.getResources().getColor(R.color.recharge_unsel_fg));
            // Unselected money text uses the general secondary text colour instead of
            // recharge_unsel_fg.
            this.tvmoney.setTextColor(this.context.getResources().getColor(R.color.widget_mtextview_second_fg));
        }
    }

    @Override
    public void onCreated()
    {
        setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (RechargeUsageItemView.this.itemClickListener != null)
                {
                    // Passes the clicked view and whatever item is bound at click time, not the
                    // item bound at creation.
                    RechargeUsageItemView.this.itemClickListener.onPlanSelected(v, RechargeUsageItemView.this.data);
                }
            }
        });
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.view_wallet_rechargeusage_griditem;
    }
}
