/*
 * Quota recharge screen that reads the "type" int and "data" string extras and passes them to
 * IndexView.setUsage. UsageActivity starts it with request code 1003 and puts the remaining
 * amount, already formatted, in "data".
 */
package com.calnenia.merchant.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.wallet.rechargeusage.IndexView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.QuotaType;

public class RechargeUsageActivity extends BaseActivity {

    @ViewInject public TitleBar titlebar;
    @ViewInject public IndexView uvidnex;
    public QuotaType usageType;
    public String amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_rechargeusage);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Defaults to 0 when the extra is absent, and the int is then turned into a QuotaType by
        // fromValue.
        int typeVal = intent.getIntExtra("type", 0);
        usageType = QuotaType.fromValue(typeVal);
        // The amount stays a string as formatted by the starter; it is null when the extra is
        // absent.
        amount = intent.getStringExtra("data");
    }

    @Override
    public void initViews() {
        uvidnex.setUsage(usageType, amount);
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
