/*
 * Bottom share panel for a card passed in the intent under "data". Tapping the background or the
 * close button finishes the screen, and each of the four channel buttons calls shareByChannel with
 * its channel. shareByChannel dispatches at once when shareInfo is already held; otherwise it
 * creates the CardService once, shows the loading view and requests share info for the card id,
 * giving a CardShareCallback the activity and the chosen channel. dispatchShare maps the channel
 * to one of the share helpers inherited from BaseShareActivity. handleIntent has to have set
 * cardInfo before any button is tapped, because the request reads cardInfo.id.
 */
package com.calnenia.merchant.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.BaseShareActivity;
import com.dorvavo.framework.utils.ViewInject;

import unnamed.Bundle2;
import unnamed.CardService;
import unnamed.CardShareCallback;
import unnamed.ShareChannel;
import unnamed.ShareInfo;

public class CardActivity extends BaseShareActivity {
	
    @ViewInject
    public View root;
    @ViewInject
    public View btnwechat;
    @ViewInject
    public View btnmoments;
    @ViewInject
    public View btnqrcode;
    @ViewInject
    public View btncopyurl;
    @ViewInject
    public View btnclose;

    /**
     * Created on the first share that needs a request, then reused for later taps.
     */
    public CardService apiClient;
    public Bundle2 cardInfo;
    /**
     * Cached share data; while it is null, every button tap starts a fresh request instead of
     * sharing directly.
     */
    public ShareInfo shareInfo;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_share_card);
    }
    
    @Override
    public void handleIntent(Intent intent) {
		// A missing extra leaves cardInfo null, so the parameter error is shown and the screen
		// closes.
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
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnwechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareByChannel(CardActivity.this, ShareChannel.wechat);
			}
		});
		btnmoments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareByChannel(CardActivity.this, ShareChannel.wechatmoment);
			}
		});
		btnqrcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareByChannel(CardActivity.this, ShareChannel.qrcode);
			}
		});
		btncopyurl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareByChannel(CardActivity.this, ShareChannel.copyurl);
			}
		});
	}
	
	/**
	 * A channel other than these four falls through with no action.
	 */
	public final void dispatchShare(ShareChannel channel, ShareInfo shareInfo) {
		if (channel == ShareChannel.wechat) {
			shareToWechat(shareInfo);
		} else if (channel == ShareChannel.wechatmoment) {
			shareToMoments(shareInfo);
		} else if (channel == ShareChannel.qrcode) {
			openQrCode(shareInfo);
		} else if (channel == ShareChannel.copyurl) {
			copyShareUrl(shareInfo);
		}
	}
	
	public static void shareByChannel(CardActivity activity, ShareChannel channel) {
		if (activity.shareInfo != null) {
			activity.dispatchShare(channel, activity.shareInfo);
		} else {
			if (activity.apiClient == null) {
				activity.apiClient = new CardService(activity);
			}
			activity.showLoadingView();
			activity.apiClient.getShareInfo(activity.cardInfo.id, channel,
					new CardShareCallback(activity, channel));
		}
	}
	
	/**
	 * Static toast helpers that take the activity to act on, one for a string resource and one for
	 * literal text.
	 */
	public static void showMessageRes(CardActivity activity, int messageResId) {
		activity.showResToastShort(messageResId);
	}
	
	public static void showMessageText(CardActivity activity, String message) {
		activity.showToast(message);
	}
    
}
