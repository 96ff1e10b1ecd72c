/*
 * Shows one order passed in the Serializable "data" extra: number, category, time, course, store,
 * customer, money breakdown, fee rows and total. handleIntent requires that extra and closes the
 * page with an error toast without it. fillData copies the order into the views. As a
 * LoadingActivity, retryLoading asks TagRequest to load the order by id with an OrderInfoCallback
 * bound to this activity. Tapping the customer opens MemberInfoActivity for the user id, and two
 * buttons copy the phone or order number to the clipboard.
 */
package com.calnenia.merchant.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.member.MemberInfoActivity;
import com.calnenia.merchant.view.order.FeeItemView;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;
import com.dorvavo.framework.widget.imageview.MThumbImageView;

import java.text.SimpleDateFormat;

import unnamed.Course;
import unnamed.Order2;
import unnamed.OrderInfoCallback;
import unnamed.StringUtils2;
import unnamed.TagRequest;

public class OrderInfoActivity extends LoadingActivity {

    /**
     * Created on the first retryLoading and reused for later loads.
     */
    public TagRequest presenter;
    /**
     * The order that fillData renders. The listeners read it at click time, not at setup.
     */
    public Order2 order;
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public TextView tvorderno;
    @ViewInject
    public TextView tvcategory;
    @ViewInject
    public MThumbImageView imguserhead;
    @ViewInject
    public TextView tvusername;
    @ViewInject
    public TextView tvuserphone;
    @ViewInject
    public TextView tvtime;
    @ViewInject
    public MThumbImageView imgthumb;
    @ViewInject
    public TextView tvcoursename;
    @ViewInject
    public TextView tvstoreinfo;
    @ViewInject
    public TextView tvcoursemoney;
    @ViewInject
    public TextView tvcouponmoney;
    @ViewInject
    public TextView tvcardmoney;
    @ViewInject
    public TextView tvpaymoney;
    @ViewInject
    public LinearLayout llretailinfo;
    @ViewInject
    public TextView tvtotalmoney;
    @ViewInject
    public View lluserinfo;

    @ViewInject
    public View btncopyphone;
    @ViewInject
    public View btncopyorderno;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderinfo);
    }

    @Override
    public void handleIntent(Intent intent){
        order = (Order2) intent.getSerializableExtra("data");
        if (order == null){
            showResToastShort(R.string.error_param);
            finish();
            return;
        }
    }

    @Override
    public void initViews() {
        fillData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // One listener shared by the customer row and avatar. Nothing happens when the order has
        // no user.
        View.OnClickListener userinfoclick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (order.user != null){
                    Intent intent = new Intent(OrderInfoActivity.this, MemberInfoActivity.class);
                    intent.putExtra("id", OrderInfoActivity.this.order.user.id);
                    startActivity(intent);
                }
            }
        };
        lluserinfo.setOnClickListener(userinfoclick);
        imguserhead.setOnClickListener(userinfoclick);

        btncopyphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a user there is no phone to copy, so the tap does nothing.
                if (order.user != null) {
                    StringUtils2.copyToClipboard(order.user.mobile, getString(R.string.orderinfo_copy_succ));
                }
            }
        });

        btncopyorderno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringUtils2.copyToClipboard(order.orderno, getString(R.string.orderinfo_copy_succ));
            }
        });
    }

    @Override
    public boolean shouldLoadOnResume() {
        // Returning true makes the base class load again each time the page resumes, for example
        // after returning from the member page.
        return true;
    }

    @Override
    public void retryLoading() {
        showLoadingView();
        if (presenter == null){
            presenter = new TagRequest(this);
        }

        showLoadingView();
        // Looks the order up by the id of the order currently held.
        presenter.loadById(this.order.id, new OrderInfoCallback(this));
    }

    /**
     * When course or user is null, those views keep whatever they already show.
     */
    public final void fillData() {
        tvorderno.setText(order.orderno);
        tvcategory.setText(order.getCategory().toString());
        tvtime.setText(StringUtils2.formatTime(order.time));

        Course course = order.getCourse();
        if (course != null) {
            imgthumb.setImageUrl(course.thumb);
            tvcoursename.setText(course.title);
        }
        tvstoreinfo.setText(order.getStoreInfo());
        if (order.user != null) {
            imguserhead.setImageUrl(order.user.head);
            tvusername.setText(order.user.name);
            tvuserphone.setText(order.user.mobile);
        }
        // The four amounts are formatted the same way: course price, coupon value, card value and
        // amount paid.
        tvcoursemoney.setText(StringUtils2.formatMoney(this.order.money));
        tvcouponmoney.setText(StringUtils2.formatMoney(order.couponvalue));
        tvcardmoney.setText(StringUtils2.formatMoney(order.cardvalue));
        tvpaymoney.setText(StringUtils2.formatMoney(order.paymoney));

        // Replaces the FeeItemViews in llretailinfo with one per fee item. A null list adds none.
        llretailinfo.removeAllViews();
        if (this.order.feeItem != null) {
            for (Order2.FeeItem feeitem : this.order.feeItem) {
                FeeItemView view = new FeeItemView(OrderInfoActivity.this);
                view.onData(feeitem);
                llretailinfo.addView(view);
            }
        }

        // The total comes from order.sum, not from adding up the fee rows.
        tvtotalmoney.setText(StringUtils2.formatMoney(order.sum));
    }
}
