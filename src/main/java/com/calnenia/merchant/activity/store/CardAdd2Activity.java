/*
 * Second step of adding a member. It shows the looked-up member's avatar, name and formatted
 * expiry date, takes an optional remark, and submits the addition after a confirm dialog. The card
 * and the member arrive under "data" and "name", and if either is missing the screen closes.
 * Tapping the avatar or the name opens MemberInfoActivity for the member id. On confirmation it
 * calls CardService.addMember with the card id, the member id and the remark, passing a
 * CardAddCallback bound to this activity.
 */
package com.calnenia.merchant.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.member.MemberInfoActivity;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;
import com.dorvavo.framework.widget.imageview.MThumbImageView;

import unnamed.AppUtils2;
import unnamed.Bundle2;
import unnamed.CardAddCallback;
import unnamed.CardService;
import unnamed.MemberExpiry;
import unnamed.StringUtils2;

/**
 * 添加会员-填内容
 */
public class CardAdd2Activity extends LoadingActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public MThumbImageView imguserhead;
    @ViewInject
    public TextView tvusername;
    @ViewInject
    public TextView tvexpiredate;
    @ViewInject
    public EditText tvremark;
    @ViewInject
    public TextView tvlength;
    @ViewInject
    public View btnsubmit;

    public Bundle2 cardInfo;
    /**
     * Holds the member and its expiry date. member may be null, in which case both the profile
     * link and submission show the parameter error.
     */
    public MemberExpiry cardMember;
    
    public CardService apiClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_card_add2);
	}

	@Override
    public void handleIntent(Intent intent) {
		cardInfo = (Bundle2) intent.getSerializableExtra("data");
		cardMember = (MemberExpiry) intent.getSerializableExtra("name");
		if (cardInfo == null || cardMember == null) {
			showResToastShort(R.string.error_param);
			this.finish();
		}
	}
	
	@Override
	public void initViews() {
		// With no member, the avatar and name keep their layout defaults while the expiry date is
		// still shown.
		if (cardMember.member != null) {
			imguserhead.setImageUrl(cardMember.member.head);
			tvusername.setText(cardMember.member.name);
		}
		tvexpiredate.setText(StringUtils2.formatDate(cardMember.expiredate));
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
        // One listener shared by the avatar and the name. It needs a non-empty member id and
        // otherwise shows the parameter error.
        View.OnClickListener memberClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cardMember != null && cardMember.member != null
						&& !StringUtils2.isEmpty(cardMember.member.id)) {
					Intent intent = new Intent(CardAdd2Activity.this, MemberInfoActivity.class);
					intent.putExtra("id", cardMember.member.id);
					startActivity(intent);
				} else {
					showResToastShort(R.string.error_param);
				}
			}
        };
        imguserhead.setOnClickListener(memberClickListener);
        tvusername.setOnClickListener(memberClickListener);
		tvremark.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the remark length against 200 and updates on every change; for example, 37
				// characters reads "37/200". The counter only displays the count.
				tvlength.setText(tvremark.getText().toString().length() + "/200");
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
        btnsubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked before the confirm text is built, because that text needs the member's
				// name.
				if (cardMember.member == null) {
					showResToastShort(R.string.error_param);
					return;
				}
				String confirm = getString(R.string.card_addmember_confirm, cardMember.member.name);
				// Only the confirm action sends the request; the cancel listener is passed as
				// null.
				AppUtils2.showOkCancelDialog(CardAdd2Activity.this,
						getResources().getString(com.dorvavo.framework.R.string.dialog_alert), confirm,
						new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The remark is read when the user confirms, not when the dialog opens,
						// and it may be empty.
						String remark = tvremark.getText().toString();
						if (apiClient == null) {
							apiClient = new CardService(CardAdd2Activity.this);
						}
						showLoadingView();
						apiClient.addMember(cardInfo.id, cardMember.member.id, remark,
								new CardAddCallback(CardAdd2Activity.this));
					}
				}, null);
			}
        });
    }
	
	public static void showMessageRes(CardAdd2Activity activity, int messageResId) {
		activity.showResToastShort(messageResId);
	}
	
	public static void showMessageText(CardAdd2Activity activity, String message) {
		activity.showToast(message);
	}
	
	/**
	 * Same as showMessageText: it shows the given text as a toast.
	 */
	public static void showToastText(CardAdd2Activity activity, String message) {
		activity.showToast(message);
	}

}
