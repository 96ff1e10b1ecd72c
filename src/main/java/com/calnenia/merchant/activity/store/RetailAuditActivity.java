package com.calnenia.merchant.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.member.MemberInfoActivity;
import com.calnenia.merchant.view.retail.audit.ListView;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;
import com.dorvavo.framework.widget.imageview.MThumbImageView;

import unnamed.MemberInfo2;
import unnamed.RetailAuditCallback;
import unnamed.RetailAuditRefuseDialog;
import unnamed.RetailAuditStatus2;
import unnamed.StoreApi2;

public class RetailAuditActivity extends LoadingActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public MThumbImageView imguserhead;
    @ViewInject
    public TextView tvusername;
    @ViewInject
    public View lluser;
    @ViewInject
    public TextView tvname;
    @ViewInject
    public TextView tvphone;
    @ViewInject
    public TextView tvidentityno;
    @ViewInject
    public ListView lstdata;
    @ViewInject
    public Button btnpass;
    @ViewInject
    public Button btnrefuse;

    public MemberInfo2 info;
    /**
     * Created on the first audit and reused for any later one.
     */
    public StoreApi2 auditRequest;
    public RetailAuditRefuseDialog refuseDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailaudit);
    }

    @Override
    public void initViews() {
        //用户信息
        imguserhead.setImageUrl(info.head);
        tvusername.setText(info.name);
        tvname.setText(info.name);
        tvphone.setText(info.mobile);
        tvidentityno.setText(info.identityNo);
        lstdata.setItems(info.logs);

        boolean operatable = info.getAudit() == RetailAuditStatus2.todo;
        btnpass.setVisibility(operatable ? View.VISIBLE : View.GONE);
        btnrefuse.setVisibility(operatable ? View.VISIBLE : View.GONE);
    }

    /**
     * showMessage and showError both show the given text as a toast; they differ only in name.
     */
    public static void showMessage(RetailAuditActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static void showError(RetailAuditActivity activity, String msg) {
        activity.showToast(msg);
    }

    /**
     * Pass sends an empty comment and refuse sends the reason typed in the dialog; the loading
     * view is shown before the request starts.
     */
    public static void audit(RetailAuditActivity activity, RetailAuditStatus2 audit, String comment) {
        if (activity.auditRequest == null) {
            activity.auditRequest = new StoreApi2(activity);
        }
        activity.showLoadingView();
        activity.auditRequest.auditStore(activity.info.id, audit, comment, new RetailAuditCallback(activity));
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
        // One listener is shared by the user row and the avatar, so both open the same member
        // page.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RetailAuditActivity.this, MemberInfoActivity.class);
                i.putExtra("id", info.id);//直接点击头像的时候，根据id进入页面
                startActivity(i);
            }
        };
        lluser.setOnClickListener(listener);
        imguserhead.setOnClickListener(listener);
        btnpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audit(RetailAuditActivity.this, RetailAuditStatus2.pass, "");
            }
        });
        btnrefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refuseDialog == null) {
                    refuseDialog = new RetailAuditRefuseDialog(RetailAuditActivity.this);
                }
                // The listener is replaced on every click, so the reused dialog always refuses
                // through this activity.
                refuseDialog.listener = new RetailAuditRefuseDialog.RefuseListener() {
                    @Override
                    public void refuse(String reason) {
                        audit(RetailAuditActivity.this, RetailAuditStatus2.refuse, reason);
                    }
                };
                refuseDialog.show();
            }
        });
    }
}
