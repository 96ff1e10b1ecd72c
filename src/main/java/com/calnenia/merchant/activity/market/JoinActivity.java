/*
 * Shows a market join application and lets it be submitted again unless its status is doing or
 * pass. handleIntent reads the JoinRequest from the "data" extra and closes the page if it is
 * missing. initViews fills the four fields and adjusts the form by the request's JoinStatus. The
 * submit button checks organisation, contact name, phone and introduction in that order. It then
 * shows the loading view and sends them through a MarketRequests created on first use, with a
 * JoinMarketCallback tied to this activity to handle the reply.
 */
package com.calnenia.merchant.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.storeinfo.market.MarketActivity;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.JoinMarketCallback;
import unnamed.JoinRequest;
import unnamed.JoinStatus;
import unnamed.KeyboardUtil;
import unnamed.MarketRequests;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class JoinActivity extends LoadingActivity {
    public JoinRequest joinInfo;

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public EditText tvorg;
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
    public EditText tvreason;
    @ViewInject
    public Button btnsubmit;

    public MarketRequests presenter;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_market_join);
    }

    @Override
    public void handleIntent(Intent paramIntent) {
        // A missing extra yields null, which is reported with a toast and ends the page.
        joinInfo = (JoinRequest) paramIntent.getSerializableExtra("data");
        if (joinInfo == null) {
            showResToastShort(R.string.error_param);
            finish();
        }
    }

    @Override
    public void initViews() {
        tvorg.setText(joinInfo.name);
        tvname.setText(joinInfo.contact);
        tvtele.setText(joinInfo.tele);
        tvintro.setText(joinInfo.intro);

        // doing locks every field, hides submit and puts the status text on the title bar. pass
        // skips the form and opens MarketActivity instead. refuse keeps the form editable and
        // reveals the reason row and its separator. Any other status leaves the form editable with
        // no reason shown.
        JoinStatus status = joinInfo.getStatus();
        if (status == JoinStatus.doing) {
            titlebar.setRightText(status.toString());
            tvorg.setEnabled(false);
            tvname.setEnabled(false);
            tvtele.setEnabled(false);
            tvintro.setEnabled(false);
            btnsubmit.setVisibility(View.GONE);
        } else if (status == JoinStatus.pass) {
            openPage(MarketActivity.class);
            finish();
        } else if (status == JoinStatus.refuse) {
            titlebar.setRightText(status.toString());
            llreason.setVisibility(View.VISIBLE);
            sepreason.setVisibility(View.VISIBLE);
            tvreason.setText(joinInfo.reason);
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
                // Each check stops at the first empty field. It shows a hint toast, raises the
                // keyboard on that field and focuses it, so the user lands where input is missing
                // and nothing is sent.
                String org = StringUtils.getText(tvorg);
                if (StringUtils2.isEmpty(org)) {
                    showResToastShort(R.string.market_join_org_hint);
                    KeyboardUtil.showKeyboard(JoinActivity.this, tvorg);
                    tvorg.requestFocus();
                    return;
                }
                String name = StringUtils.getText(tvname);
                if (StringUtils2.isEmpty(name)) {
                    showResToastShort(R.string.market_join_name_hint);
                    KeyboardUtil.showKeyboard(JoinActivity.this, tvname);
                    tvname.requestFocus();
                    return;
                }
                String tele = StringUtils.getText(tvtele);
                if (StringUtils2.isEmpty(tele)) {
                    showResToastShort(R.string.market_join_tele_hint);
                    KeyboardUtil.showKeyboard(JoinActivity.this, tvtele);
                    tvtele.requestFocus();
                    return;
                }
                String intro = StringUtils.getText(tvintro);
                if (StringUtils2.isEmpty(intro)) {
                    showResToastShort(R.string.market_join_org_hint);
                    KeyboardUtil.showKeyboard(JoinActivity.this, tvintro);
                    tvintro.requestFocus();
                    return;
                }
                // Created on the first submit and reused for later ones.
                if (presenter == null)
                    presenter = new MarketRequests(JoinActivity.this);
                // The loading view goes up before the request starts, so the submission shows as
                // in progress while the callback is pending.
                showLoadingView();
                presenter.joinMarket(org, name, tele, intro, new JoinMarketCallback(JoinActivity.this));
            }
        });
    }
}
