/*
 * Displays one coupon row: name, type, and the time and description texts from the coupon's
 * getters, plus optional stats. When the select listener reports canLoadMore, the row is in
 * selection mode: it shows the checkbox and taps toggle the coupon through the listener. Otherwise
 * a tap opens CouponUpdateActivity with the coupon for a result. The row and the checkbox share
 * one click handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.store.CouponUpdateActivity;
import com.calnenia.merchant.view.coupon.ListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

/**
 * Coupon列表节点组件
 **/
public class CouponItemView extends MRelativeLayout<Coupon> {
    /**
     * May be null; without a listener, rows never enter selection mode.
     */
    public ListView.ActionListener selectListener;

    @ViewInject
    public TextView tvname, tvtype, tvtime, tvup, tvoff, tvtotal, tvtaked, tvused;
    @ViewInject
    public CheckBox chkselect;

    public CouponItemView(Context context) {
        super(context);
    }

    @Override
    public void onCreated() {
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selected state comes from onKeywordSubmit with the coupon id, and
                // onCouponChanged gets its inverse: a checked coupon (true) is reported with
                // false.
                if (selectListener != null && selectListener.canLoadMore()) {
                    boolean select = selectListener.onKeywordSubmit(data.id);
                    selectListener.onCouponChanged(data, !select);
                } else {

                    // The cast requires the context to be an Activity, because only an Activity
                    // can call startActivityForResult; 1003 is the request code the result returns
                    // with.
                    Activity act = (Activity) context;
                    Intent intent = new Intent(context, CouponUpdateActivity.class);
                    intent.putExtra("data", data);
                    act.startActivityForResult(intent, 1003);
                }
            }
        };
        setOnClickListener(clickListener);
        chkselect.setOnClickListener(clickListener);
    }

    @Override
    public void onBindData() {
        tvname.setText(data.name);
        tvtype.setText(data.getType().toString());
        tvtime.setText(data.getTimeDesc());
        tvup.setText(data.getUpDesc());
        tvoff.setText(data.getOffDesc());

        // Stats are optional; when absent, the three counters are cleared.
        if (data.data != null) {
            tvtotal.setText(context.getString(R.string.coupon_data_value, String.valueOf(data.data.total)));
            tvtaked.setText(context.getString(R.string.coupon_data_value, String.valueOf(data.data.taked)));
            tvused.setText(context.getString(R.string.coupon_data_value, String.valueOf(data.data.used)));
        } else {
            tvtotal.setText("");
            tvtaked.setText("");
            tvused.setText("");
        }

        // Each binding sets the checkbox from the listener's selected state for this coupon id.
        if (selectListener != null && selectListener.canLoadMore()) {
            chkselect.setVisibility(VISIBLE);

            if (selectListener != null) {
                chkselect.setChecked(selectListener.onKeywordSubmit(data.id));
            } else {
                chkselect.setChecked(false);
            }
        }
    }

    public void setSelectListener(ListView.ActionListener listener) {
        selectListener = listener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_coupon_listitem;
    }
}
