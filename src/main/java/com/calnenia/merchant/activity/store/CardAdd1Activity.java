/*
 * First step of adding a member to a card. The card arrives under "data", the user types a phone
 * number, and the action button looks it up with CardService.findMember, passing a
 * CardMemberCallback. openAddPage then starts CardAdd2Activity with the card and the found member
 * under request code 1004. When that step returns RESULT_OK, this screen also sets RESULT_OK and
 * finishes, so success is handed back to whichever screen started it.
 */
package com.calnenia.merchant.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.Bundle2;
import unnamed.CardMemberCallback;
import unnamed.CardService;
import unnamed.KeyboardUtil;
import unnamed.MemberExpiry;
import unnamed.StringUtils2;

/**
 * 添加会员-填会员
 */
public class CardAdd1Activity extends LoadingActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public EditText tvphone;
    @ViewInject
    public Button btnaction;

    public Bundle2 cardInfo;
    
    /**
     * Created on the first lookup and reused for later taps.
     */
    public CardService apiClient;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_card_add1);
	}

	@Override
    public void handleIntent(Intent intent) {
		cardInfo = (Bundle2) intent.getSerializableExtra("data");
		if (cardInfo == null) {
			showResToastShort(R.string.error_param);
			this.finish();
		}
	}

	@Override
	public void initViews() {
		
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
        btnaction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = tvphone.getText().toString();
				// An empty phone number is not sent; focus and the keyboard go back to the field
				// so the user can type at once.
				if (StringUtils2.isEmpty(phone)) {
					showResToastShort(R.string.card_addmember_phone_hint);
					tvphone.requestFocus();
					KeyboardUtil.showKeyboard(CardAdd1Activity.this, tvphone);
				} else {
					if (apiClient == null) {
						apiClient = new CardService(CardAdd1Activity.this);
					}
					showLoadingView();
					apiClient.findMember(cardInfo.id, phone,
							new CardMemberCallback(CardAdd1Activity.this));
				}
			}
        });
    }
	
	public final void openAddPage(MemberExpiry member) {
		Intent intent = new Intent(CardAdd1Activity.this, CardAdd2Activity.class);
		// CardAdd2Activity reads the card from "data" and the member from "name", and closes if
		// either is missing.
		intent.putExtra("data", cardInfo);
		intent.putExtra("name", member);
		// 1004 matches the check in onActivityResult below.
		startActivityForResult(intent, 1004);
	}
	
	/**
	 * Static forwards to the toast and page methods, each taking the activity to act on.
	 */
	public static void showErrorRes(CardAdd1Activity activity, int messageResId) {
		activity.showResToastShort(messageResId);
	}
	
	public static void openAddPageFor(CardAdd1Activity activity, MemberExpiry member) {
		activity.openAddPage(member);
	}
	
	public static void showMessageRes(CardAdd1Activity activity, int messageResId) {
		activity.showResToastShort(messageResId);
	}
	
	public static void showMessageText(CardAdd1Activity activity, String message) {
		activity.showToast(message);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

}
