/*
 * Lists redeem entries. The right title button opens RedeemUpdateActivity with request code 1003
 * through startForResult, and a RESULT_OK for that request refreshes lstdata.
 */
package com.calnenia.merchant.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.redeem.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

public class RedeemActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public ListView lstdata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RedeemActivity.this.finish();
            }
        });

        titlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startForResult(RedeemActivity.this, RedeemUpdateActivity.class, 1003);
            }
        });
    }

    /**
     * Static helper that forwards to the activity's openPageForResult.
     */
    public static void startForResult(RedeemActivity ac, Class<?> cl, int requestCode){
        ac.openPageForResult(cl, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Add result
        if (requestCode == 1003) {
            // Cancelled or failed adds leave the list unchanged.
            if (resultCode == RESULT_OK) {
                // Refresh redeem list
                lstdata.refresh();
            }
        }
    }
}
