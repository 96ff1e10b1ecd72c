/*
 * Share panel for the store itself, which reads no intent data. Share info is requested by channel
 * alone through StatsLoader.getShareInfo, with a StoreInfoCallback that receives the activity and
 * the channel. Background and close taps finish the screen. The four channel buttons go through
 * shareByChannel, which dispatches at once when shareInfo is already set and otherwise shows the
 * loading view and starts a request. dispatchShare picks the inherited share helper for the
 * channel and ignores any other value.
 */
package com.calnenia.merchant.activity.share;

import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.BaseShareActivity;
import com.dorvavo.framework.utils.ViewInject;

import unnamed.ShareChannel;
import unnamed.ShareInfo;
import unnamed.StatsLoader;
import unnamed.StoreInfoCallback;

public class StoreActivity extends BaseShareActivity {
	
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
     * Created on the first request and kept for later taps.
     */
    public StatsLoader apiClient;
    /**
     * While this is null, each tap starts a new request.
     */
    public ShareInfo shareInfo;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_share_store);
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
				shareByChannel(StoreActivity.this, ShareChannel.wechat);
			}
		});
		btnmoments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareByChannel(StoreActivity.this, ShareChannel.wechatmoment);
			}
		});
		btnqrcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareByChannel(StoreActivity.this, ShareChannel.qrcode);
			}
		});
		btncopyurl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareByChannel(StoreActivity.this, ShareChannel.copyurl);
			}
		});
	}
	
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
	
	public static void shareByChannel(StoreActivity activity, ShareChannel channel) {
		if (activity.shareInfo != null) {
			activity.dispatchShare(channel, activity.shareInfo);
		} else {
			if (activity.apiClient == null) {
				activity.apiClient = new StatsLoader(activity);
			}
			activity.showLoadingView();
			// Unlike the card and course panels, no id is sent, so the request depends only on the
			// channel.
			activity.apiClient.getShareInfo(channel,
					new StoreInfoCallback(activity, channel));
		}
	}
	
	/**
	 * Toast forwards that take the activity, one for a resource id and one for plain text.
	 */
	public static void showMessageRes(StoreActivity activity, int messageResId) {
		activity.showResToastShort(messageResId);
	}
	
	public static void showMessageText(StoreActivity activity, String message) {
		activity.showToast(message);
	}
    
}
