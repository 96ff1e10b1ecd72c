/*
 * Shows a retailer's profile and running totals of customers, orders and money, with a button that
 * switches the retailer between enabled and paused. The member comes from the intent. initViews
 * fills the views, and refreshSubmitButton labels the button from the current status. A click
 * creates the StoreApi2 request the first time, shows the loading view and sends the opposite
 * status. The reply goes to a RetailStatusCallback that receives both this activity and the
 * requested status. The user row opens the member detail screen by id.
 */
package com.calnenia.merchant.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.member.MemberInfoActivity;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;
import com.dorvavo.framework.widget.imageview.MThumbImageView;

import unnamed.MemberInfo2;
import unnamed.RetailStatus;
import unnamed.RetailStatusCallback;
import unnamed.StoreApi2;
import unnamed.StringUtils2;

//分销商信息
public class RetailInfoActivity extends LoadingActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public MThumbImageView imguserhead;
    @ViewInject
    public TextView tvusername;
    @ViewInject
    public View rluser;
    //累计数据信息
    @ViewInject
    public TextView tvcustomer;//客户数量
    @ViewInject
    public TextView tvorder;
    @ViewInject
    public TextView tvmoney;
    @ViewInject
    public Button btnsubmit;

    public MemberInfo2 info;
    /**
     * Created on the first toggle and reused for any later one.
     */
    public StoreApi2 statusRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailinfo);
    }

    @Override
    public void initViews() {
        imguserhead.setImageUrl(info.head);
        tvusername.setText(info.name);
        MemberInfo2.MemberOrderStats stats = info.data;
        // Without stats the three totals keep whatever text the layout gives them.
        if (stats != null) {
            tvcustomer.setText(String.valueOf(stats.customer));
            tvorder.setText(String.valueOf(info.data.order));
            // Customer and order counts are shown as plain decimal strings, while money goes
            // through StringUtils2.formatMoney.
            tvmoney.setText(StringUtils2.formatMoney(info.data.money));
        }
        refreshSubmitButton();
    }

    /**
     * showMessage and showError both show the given text as a toast.
     */
    public static void showMessage(RetailInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static void showError(RetailInfoActivity activity, String msg) {
        activity.showToast(msg);
    }

    /**
     * The button names the action, not the state: an enabled retailer gets the disable label on
     * the widget_mbutton_r background, and any other status gets the enable label.
     */
    public final void refreshSubmitButton() {
        if (info.getSTatus() == RetailStatus.enabled) {
            btnsubmit.setText(R.string.retailinfo_action_disabled);
            btnsubmit.setBackgroundResource(R.drawable.widget_mbutton_r);
        } else {
            btnsubmit.setText(R.string.retailinfo_action_enabled);
            btnsubmit.setBackgroundResource(R.drawable.widget_mbutton);
        }
    }

    @Override
    public void handleIntent(Intent i) {
        info = (MemberInfo2) i.getSerializableExtra("data");
        // A null member shows a parameter-error toast and finishes the screen.
        if (info == null) {
            showResToastShort(R.string.error_param);
            finish();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rluser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RetailInfoActivity.this, MemberInfoActivity.class);
                i.putExtra("id", info.id);
                startActivity(i);
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusRequest == null) {
                    statusRequest = new StoreApi2(RetailInfoActivity.this);
                }
                showLoadingView();
                RetailStatus status = info.getSTatus();
                // Only enabled maps to paused; paused or any other status is sent as enabled.
                if (status == RetailStatus.enabled) {
                    status = RetailStatus.paused;
                } else {
                    status = RetailStatus.enabled;
                }
                // info's status is not changed here; the target status travels to the callback
                // with the request.
                statusRequest.updateStatus(info.id, status,
                        new RetailStatusCallback(RetailInfoActivity.this, status)
                );
            }
        });
    }
}
