/*
 * Card editor used both to create and to update a card. The card from "data", or a new Bundle2
 * when that extra is absent, is handed to the InfoView, and isUpdate picks the title. The right
 * title button calls uvinfo.save, and every activity result is forwarded to the InfoView.
 */
package com.calnenia.merchant.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.card.InfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.Bundle2;

/**
 * 更新-填内容
 */
public class CardUpdateActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public InfoView uvinfo;

    public Bundle2 cardInfo;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_card_update);
	}

	@Override
    public void handleIntent(Intent intent) {
		// When there is no extra, an empty Bundle2 is used, so the same screen serves new cards
		// and isUpdate selects the add title.
		cardInfo = intent.hasExtra("data") ? 
		        (Bundle2) intent.getSerializableExtra("data") : new Bundle2();
	}
	
	@Override
	public void initViews() {
		uvinfo.setCard(cardInfo);
		titlebar.setTitle(getString(cardInfo.isUpdate() ? R.string.card_update_title :
			R.string.card_add_title));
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
                uvinfo.save();
            }
        });
    }
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request code, leaving the InfoView to pick out the results it needs.
        uvinfo.handleActivityResult(requestCode, resultCode, data);
    }

}
