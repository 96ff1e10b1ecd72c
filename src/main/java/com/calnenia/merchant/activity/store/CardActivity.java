/*
 * Shows the card list in lstdata under a title bar. The left title button closes the screen, and
 * the right one opens CardUpdateActivity for a result with request code 1003. onActivityResult
 * refreshes the list when an editor or add flow reports success.
 */
package com.calnenia.merchant.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.card.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

/**
 * 会员卡列表
 */
public class CardActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public ListView lstdata;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_card_list);
	}

	@Override
    public void initViews() {
    	
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	launchForResult(CardActivity.this, CardUpdateActivity.class,
            			1003);
            }
        });
    }
    
    /**
     * Launches cls through the inherited openPageForResult with the given request code; the right
     * title button passes 1003.
     */
    public static void launchForResult(CardActivity activity, Class cls, int requestCode) {
    	activity.openPageForResult(cls, requestCode);
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs first, so the base activity still sees every result before the refresh check.
		super.onActivityResult(requestCode, resultCode, data);
		// 1003 (the editor) and 1004 (a member added from a row). The list refreshes only on
		// RESULT_OK, so a cancel leaves it unchanged.
		if ((requestCode == 1003 || requestCode == 1004) && resultCode == Activity.RESULT_OK) {
			lstdata.refresh();
		}
	}

}
