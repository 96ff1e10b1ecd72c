/*
 * Recharge screen that reads an IncomeStats object from the "data" Serializable extra and passes
 * it to IndexView.setWallet. If the extra is missing, it shows an error toast and closes.
 */
package com.calnenia.merchant.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.wallet.recharge.IndexView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.IncomeStats;

public class RechargeActivity extends BaseActivity {

    @ViewInject public TitleBar titlebar;
    @ViewInject public IndexView uvidnex;
    public IncomeStats rechargeInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recharge);
    }

    @Override
    public void handleIntent(Intent intent) {
        // getSerializableExtra returns null when the extra is absent, and that null is caught by
        // the check below.
        rechargeInfo = (IncomeStats) intent.getSerializableExtra("data");

        if (rechargeInfo == null) {
            showResToastShort(R.string.error_param);
            finish();
        }
    }

    @Override
    public void initViews() {
        // Hands the object taken from the intent to the view, which does the display.
        uvidnex.setWallet(rechargeInfo);
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
