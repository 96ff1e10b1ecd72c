/*
 * Share panel for a course. It works like the card share panel but fetches share info through
 * MarketRequests.shareCourse, passing the course id and a ShareInfoCallback3. The intent carries
 * the course under "data" and a course type under "type". Only the retail type shows the earnings
 * line, which initViews builds from the price times the market retail rate percentage; every other
 * type hides that view. The four channel buttons go through shareByChannel, which reuses shareInfo
 * when it is set and otherwise requests it behind the loading view; dispatchShare then calls the
 * inherited share helper for the channel.
 */
package com.calnenia.merchant.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.BaseShareActivity;
import com.dorvavo.framework.utils.ViewInject;

import unnamed.Course;
import unnamed.CourseType;
import unnamed.MarketRequests;
import unnamed.ShareChannel;
import unnamed.ShareInfo;
import unnamed.ShareInfoCallback3;
import unnamed.StringUtils2;

public class CourseActivity extends BaseShareActivity {
	
    @ViewInject
    public View root;
    @ViewInject
    public TextView tvcontent;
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
     * Created on the first request and reused afterwards.
     */
    public MarketRequests apiClient;
    public Course courseInfo;
    /**
     * Decides in initViews whether the earnings line is shown; parsed from the int "type" extra.
     */
    public CourseType shareType;
    public ShareInfo shareInfo;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_share_course);
    }
    
    @Override
    public void handleIntent(Intent intent) {
		courseInfo = (Course) intent.getSerializableExtra("data");
		// fromValue turns the stored int back into a CourseType. An absent extra yields the retail
		// value, so a caller that passes only "data" gets the retail layout with the earnings
		// line.
		shareType = CourseType.fromValue(intent.getIntExtra("type",
				CourseType.retail.getValue()));
		if (courseInfo == null) {
			showResToastShort(R.string.error_param);
			this.finish();
		}
	}
    
	@Override
	public void initViews() {
		if (shareType == CourseType.retail) {
			// marketRetailRate is a percentage of the price. For example, a price of 200 with a
			// rate of 15 gives 200 * 15 / 100.0 = 30.0, which formatMoney formats and the rmb_cn
			// string wraps.
			String money = getString(R.string.rmb_cn,
					StringUtils2.formatMoney(courseInfo.price * courseInfo.marketRetailRate / 100.0));
			String content = getString(R.string.market_share_content, money);
			SpannableString spanString = new SpannableString(content);
			int span = getResources().getColor(R.color.share_money_fg);
			// fixed position of the amount inside the share text
			int start = 24;
			// The coloured range runs from the fixed offset over the formatted amount plus two
			// more characters, so any edit to market_share_content or rmb_cn must keep the amount
			// at that offset.
			spanString.setSpan(new ForegroundColorSpan(span), start, start + money.length() + 2,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvcontent.setText(spanString);
		} else {
			// GONE rather than INVISIBLE, so the hidden line takes no space in the panel.
			tvcontent.setVisibility(View.GONE);
		}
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
				shareByChannel(CourseActivity.this, ShareChannel.wechat);
			}
		});
		btnmoments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareByChannel(CourseActivity.this, ShareChannel.wechatmoment);
			}
		});
		btnqrcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareByChannel(CourseActivity.this, ShareChannel.qrcode);
			}
		});
		btncopyurl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareByChannel(CourseActivity.this, ShareChannel.copyurl);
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
	
	/**
	 * A held shareInfo is dispatched at once. Otherwise one MarketRequests is created on first
	 * use, the loading view is shown, and the callback receives the activity and the tapped
	 * channel.
	 */
	public static void shareByChannel(CourseActivity activity, ShareChannel channel) {
		if (activity.shareInfo != null) {
			activity.dispatchShare(channel, activity.shareInfo);
		} else {
			if (activity.apiClient == null) {
				activity.apiClient = new MarketRequests(activity);
			}
			activity.showLoadingView();
			activity.apiClient.shareCourse(activity.courseInfo.id, channel,
					new ShareInfoCallback3(activity, channel));
		}
	}
	
	public static void showMessageRes(CourseActivity activity, int messageResId) {
		activity.showResToastShort(messageResId);
	}
	
	public static void showMessageText(CourseActivity activity, String message) {
		activity.showToast(message);
	}
	
}
