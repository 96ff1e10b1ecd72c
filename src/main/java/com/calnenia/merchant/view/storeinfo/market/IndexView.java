/*
 * Market home screen for a store: a LoadingLayout with six injected TextViews for today's and
 * total figures, plus four clickable entries that open the course, channel, audit and settings
 * activities. The click handlers are attached in bindRetryListeners. reload fetches data through a
 * lazily created StoreApi3 and hands this view to a StoreListCallback. Content stays hidden while
 * loading.
 */
package com.calnenia.merchant.view.storeinfo.market;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.storeinfo.market.AuditActivity;
import com.calnenia.merchant.activity.storeinfo.market.ChannelActivity;
import com.calnenia.merchant.activity.storeinfo.market.CourseActivity;
import com.calnenia.merchant.activity.storeinfo.market.SettingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.StoreApi3;
import unnamed.ResultListener;
import unnamed.StoreListCallback;

public class IndexView extends LoadingLayout {
	@ViewInject
	public TextView tvordermoenytoday;
	@ViewInject
	public TextView tvordernumtoday;
	@ViewInject
	public TextView tvprofittoday;
	
	@ViewInject
	public TextView tvordernumtotal;
	@ViewInject
	public TextView tvordermoenytotal;
	@ViewInject
	public TextView tvprofittotal;	

	@ViewInject
	public View tvcourses;
	@ViewInject
	public View tvchannel;
	@ViewInject
	public View tvaudit;
	@ViewInject
	public View tvsettting;
	
	/**
	 * Created on the first reload and reused on later ones.
	 */
	public StoreApi3 api;
	
	public IndexView(Context context) {
		super(context);
	}
	
	public IndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.view_storeinfo_market;
	}

	@Override
	public boolean isContentVisibleWhileLoading() {
		return false;
	}

	@Override
	public void onViewsReady() {
	}

	@Override
	public void bindRetryListeners() {
		super.bindRetryListeners();
		
		// Each entry opens its own activity through the inherited startActivity, and no extras are
		// passed along.
		tvcourses.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(CourseActivity.class);
			}
		});
		
		tvchannel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(ChannelActivity.class);
			}
		});
		tvaudit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(AuditActivity.class);
			}
		});
		
		tvsettting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(SettingActivity.class);
			}
		});
		
	}


	@Override
	public void reload() {
		if (api==null) {
			// The host context is passed as the listener only if it implements ResultListener;
			// otherwise null is passed, and a cast of null always succeeds.
			api = new StoreApi3((ResultListener) (this.context instanceof ResultListener ? this.context : null));
		}
		// A new StoreListCallback wrapping this view is made on every reload.
		api.loadStoreList(new StoreListCallback(this));
	}
	
}
