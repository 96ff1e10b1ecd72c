/*
 * Shows a searchable list of redeem records for one campaign passed in the launching intent,
 * filtered by a keyword field and a status dropdown. handleIntent reads the campaign and initViews
 * runs the first search. The keyboard's search action and every status choice both run the search
 * again. The chosen status is kept as the tag of the status button, so search reads the filter
 * back from that view rather than from a field.
 */
package com.calnenia.merchant.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.redeeminfo.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.KeyboardUtil;
import unnamed.RedeemInfoMenu;
import unnamed.RedeemStatus;
import unnamed.RetailCampaign;

public class RedeemInfoActivity extends BaseActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public EditText tvkeyword;
    @ViewInject
    public TextView btnstatus;
    @ViewInject
    public ListView lstdata;

    /**
     * Built on the first click of the status button and reused after that, so its listener is
     * attached only once.
     */
    public RedeemInfoMenu statusPopup;
    public RetailCampaign redeemInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeeminfo);
    }

    /**
     * Static entry point the anonymous listeners use to run search on the given activity.
     */
    public static void triggerSearch(RedeemInfoActivity activity) {
        activity.search();
    }

    @Override
    public void handleIntent(Intent i) {
        redeemInfo = (RetailCampaign) i.getSerializableExtra("data");
        // A null campaign shows a parameter-error toast and closes the screen, because search
        // reads redeemInfo.id.
        if (redeemInfo == null) {
            showResToastShort(R.string.error_param);
            finish();
        }
    }

    @Override
    public void initViews() {
        search();
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvkeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    triggerSearch(RedeemInfoActivity.this);
                }
                // Returning true consumes every editor action, but only the search action starts a
                // query.
                return true;
            }
        });

        btnstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusPopup == null){
                    statusPopup = new RedeemInfoMenu(RedeemInfoActivity.this);
                    statusPopup.listener = new RedeemInfoMenu.RedeemMenuListener() {
                        @Override
                        public void onStatusSelected(View v, RedeemStatus info) {
                            // A null status means all statuses: the tag is cleared so that search
                            // passes a null status to the list.
                            if (info == null) {
                                btnstatus.setTag(null);
                                btnstatus.setText(R.string.redeem_status_all);
                            } else {
                                // The tag holds the status value, which search turns back into a
                                // RedeemStatus by parsing its string form.
                                btnstatus.setTag(info.getValue());
                                btnstatus.setText(info.toString());
                            }
                            triggerSearch(RedeemInfoActivity.this);
                        }
                    };
                }
                //显示到button下面
                statusPopup.showAsDropDown(btnstatus);
            }
        });
    }

    public final void search() {
        RedeemStatus status = null;
        // With no tag the status stays null and nothing is filtered; a tag of 2 becomes "2", then
        // 2, then RedeemStatus.fromValue(2).
        if (btnstatus.getTag() != null) {
            status = RedeemStatus.fromValue(Integer.parseInt(btnstatus.getTag().toString()));
        }
        // The keyword is trimmed, so a field of only spaces sends an empty string.
        lstdata.setQuery(redeemInfo.id, tvkeyword.getText().toString().trim(), status);
        lstdata.refresh();
        KeyboardUtil.hideKeyboard((Context) this);
    }
}
