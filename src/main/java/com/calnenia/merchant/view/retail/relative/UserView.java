/*
 * Looks up a user by phone number when the query button is pressed, and never loads by itself. The
 * button reads the keyword and shows a hint toast when it is empty. Otherwise it creates a
 * StoreApi2 on first use and calls getByPhone, with a UserSearchCallback bound to this view
 * receiving the result.
 */
package com.calnenia.merchant.view.retail.relative;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.AppUtils2;
import unnamed.ResultListener;
import unnamed.StoreApi2;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.UserSearchCallback;

public class UserView extends LoadingLayout {
	@ViewInject
	public Button btnquery;
	@ViewInject
	public EditText tvkeyword;

	public StoreApi2 userSearcher;

	public UserView(Context context) {
		super(context);
	}

	public UserView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Nothing is fetched until the query button is clicked.
	 */
	@Override
	public boolean isAutoLoad() {
		return false;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.view_retail_relative_userview;
	}

	@Override
	public void onViewsReady() {
	}

	@Override
	public boolean isContentVisibleWhileLoading() {
		return false;
	}

	/**
	 * The search click handler is attached here together with the retry listeners, so btnquery
	 * must already be injected when the framework calls this.
	 */
	@Override
	public void bindRetryListeners() {
		super.bindRetryListeners();
		btnquery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = StringUtils.getText(tvkeyword);
				if ( StringUtils2.isEmpty(keyword)) {
					AppUtils2.showToastById(R.string.retail_relative_phone_hint,
							Toast.LENGTH_SHORT);
					return;
				}
				
				// Created lazily on the first non-empty search and reused after that. The context
				// serves as listener only if it implements ResultListener.
				if (userSearcher == null) {
					ResultListener listener = (context instanceof ResultListener) ? ((ResultListener) context)
							: null;
					userSearcher = new StoreApi2(listener);
				}
				userSearcher.getByPhone(keyword, 
						new UserSearchCallback(UserView.this));
			}
		});
	}

}
