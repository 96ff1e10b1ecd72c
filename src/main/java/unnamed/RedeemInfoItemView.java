/*
 * Row view for one redeem record bound to an Order. onBindData shows the record's number and
 * status and decides which action buttons are shown. onCreated wires the copy, taken and invalid
 * buttons a single time, and every click reads the currently bound data, so a reused row acts on
 * its latest order. The taken and invalid buttons cast the listener to CopyClickListener to reach
 * its list view, then ask for confirmation in an alert dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.redeeminfo.CopyClickListener;
import com.calnenia.merchant.view.redeeminfo.ListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

/**
 * 兑换记录项视图
 */
public class RedeemInfoItemView extends MRelativeLayout<Order> {
    /**
     * While this is null, every button click does nothing. The taken and invalid handlers cast it
     * to CopyClickListener, so any other implementation would fail on those two clicks.
     */
    public ListView.CopyActionListener listener;
    @ViewInject
    public TextView tvno;
    @ViewInject
    public TextView tvstatus;
    @ViewInject
    public View llaction;
    @ViewInject
    public TextView btncopy;
    @ViewInject
    public TextView btntaked;
    @ViewInject
    public TextView btninvalid;

    public RedeemInfoItemView(Context context) {
        super(context);
    }

    /**
     * 设置操作事件监听
     */
    public void setListener(ListView.CopyActionListener l) {
        this.listener = l;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_redeeminfo_listitem;
    }

    @Override
    public void onBindData() {
        tvno.setText(data.no);
        RedeemStatus status = data.getStatus();
        tvstatus.setText(status.toString());
        // Invalid and used records hide the whole action area; every other status shows it.
        if (status == RedeemStatus.invalid || status == RedeemStatus.used) {
            llaction.setVisibility(View.GONE);
        } else {
            llaction.setVisibility(View.VISIBLE);
            // Only notuse enables the taken button; any other status that reaches this branch
            // leaves the button visible but disabled.
            btntaked.setEnabled(status == RedeemStatus.notuse);
        }
    }

    @Override
    public void onCreated() {
        btncopy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.copyRedeemCode(v, data);
                }
            }
        });
        btntaked.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    CopyClickListener handler = (CopyClickListener) listener;
                    // The dialog takes a context obtained from the list view and a confirm
                    // message. The actual action runs in the click listener, which is built from
                    // the handler and the order bound at that moment.
                    AppUtils2.showAlertDialog(ListView.getRedeemSuccessContext(handler.listView),
                            R.string.redeeminfo_action_taked_confirm,
                            new RedeemTakeClickListener(handler, data));
                }
            }
        });
        btninvalid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    CopyClickListener handler = (CopyClickListener) listener;
                    AppUtils2.showAlertDialog(ListView.getRedeemFailContext(handler.listView),
                            R.string.redeeminfo_action_invalid_confirm,
                            new RedeemInvalidClickListener(handler, data));
                }
            }
        });
    }
}
