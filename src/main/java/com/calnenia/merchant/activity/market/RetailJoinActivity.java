/*
 * Shows or submits a retail join application for a course. It needs either an existing
 * RetailJoinInfo in the "data" extra or a non-empty "id" extra; otherwise it reports a parameter
 * error and closes. With existing info the form is filled from it and locked or annotated by its
 * RetailAuditStatus; without it only the name from the "name" extra is shown. Submitting validates
 * contact name, phone and introduction, then sends them with joinId and the store id through
 * MarketRequests with a RetailJoinCallback.
 */
package com.calnenia.merchant.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.KeyboardUtil;
import unnamed.MarketRequests;
import unnamed.RetailAuditStatus;
import unnamed.RetailJoinCallback;
import unnamed.RetailJoinInfo;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class RetailJoinActivity extends LoadingActivity {
    public String joinId;
    public String joinName;
    public RetailJoinInfo retailJoinInfo;

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public TextView tvorg;
    @ViewInject
    public EditText tvname;
    @ViewInject
    public EditText tvtele;
    @ViewInject
    public EditText tvintro;
    @ViewInject
    public View sepreason;
    @ViewInject
    public View llreason;
    @ViewInject
    public TextView tvreason;
    @ViewInject
    public Button btnsubmit;

    public MarketRequests presenter;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_market_retailjoin);
    }

    @Override
    public void handleIntent(Intent paramIntent) {
        joinId = paramIntent.getStringExtra("id");
        joinName = paramIntent.getStringExtra("name");
        retailJoinInfo = (RetailJoinInfo) paramIntent.getSerializableExtra("data");
        // Only the case where both are missing is rejected; either one alone is enough to open the
        // form.
        if (retailJoinInfo == null && StringUtils2.isEmpty(joinId)) {
            showResToastShort(R.string.error_param);
            finish();
        }
    }

    @Override
    public void initViews() {
        // joinName is shown first and is replaced by the stored name when retailJoinInfo exists,
        // so the existing record takes precedence.
        tvorg.setText(joinName);
        if (retailJoinInfo != null) {
            tvorg.setText(retailJoinInfo.name);
            tvname.setText(retailJoinInfo.contact_name);
            tvtele.setText(retailJoinInfo.contact_tele);
            tvintro.setText(retailJoinInfo.intro);

            RetailAuditStatus status = retailJoinInfo.getAudit();
            if (status == RetailAuditStatus.todo || status == RetailAuditStatus.pass) {
                titlebar.setRightText(status.toString());
                tvname.setEnabled(false);
                tvtele.setEnabled(false);
                tvintro.setEnabled(false);
                btnsubmit.setVisibility(View.GONE);
            } else if (status == RetailAuditStatus.refuse) {
                titlebar.setRightText(status.toString());
                llreason.setVisibility(View.VISIBLE);
                sepreason.setVisibility(View.VISIBLE);
                tvreason.setText(retailJoinInfo.reason);
            }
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
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvorg is a TextView the user cannot edit, so only the three EditText fields are
                // checked, in order. The first empty one gets a toast, the keyboard and focus, and
                // the method returns.
                String name = StringUtils.getText(tvname);
                if (StringUtils2.isEmpty(name)) {
                    showResToastShort(R.string.market_retailjoin_name_hint);
                    KeyboardUtil.showKeyboard(RetailJoinActivity.this, tvname);
                    tvname.requestFocus();
                    return;
                }
                String tele = StringUtils.getText(tvtele);
                if (StringUtils2.isEmpty(tele)) {
                    showResToastShort(R.string.market_retailjoin_tele_hint);
                    KeyboardUtil.showKeyboard(RetailJoinActivity.this, tvtele);
                    tvtele.requestFocus();
                    return;
                }
                String intro = StringUtils.getText(tvintro);
                if (StringUtils2.isEmpty(intro)) {
                    showResToastShort(R.string.market_retailjoin_intro_hint);
                    KeyboardUtil.showKeyboard(RetailJoinActivity.this, tvintro);
                    tvintro.requestFocus();
                    return;
                }
                // Created once and reused across submits.
                if (presenter == null)
                    presenter = new MarketRequests(RetailJoinActivity.this);
                showLoadingView();
                // Without an existing record the store id is sent as an empty string. joinId may
                // be null when the screen was opened with only the "data" extra.
                presenter.applyCourseRetail(joinId, retailJoinInfo != null ? retailJoinInfo.storeid : "", name, tele, intro, new RetailJoinCallback(RetailJoinActivity.this));
            }
        });
    }
}
