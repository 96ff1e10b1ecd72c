/*
 * Shows the merchant's avatar, name and phone and a grid of their stores, all read from
 * UserSession. Tapping the add item opens AddActivity with code 1012, and a RESULT_OK return
 * reloads the merchant info. Tapping a store other than the current one switches to it through
 * StatsLoader. Like the store info page, it reloads on every resume and redraws from the session
 * after a successful fetch.
 */
package com.calnenia.merchant.activity.storeinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.GridView;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;
import com.dorvavo.framework.widget.imageview.MThumbImageView;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.HttpRequest;
import unnamed.MerchantInfo;
import unnamed.Store;
import unnamed.StatsLoader;
import unnamed.StoreSwitchCallback;
import unnamed.StringUtils2;
import unnamed.UserApi2;
import unnamed.UserSession;

public class ListActivity extends LoadingActivity {
	@ViewInject
	public TitleBar titlebar;
	
	@ViewInject
	public MThumbImageView imgheader;
	@ViewInject
	public TextView tvname,tvphone;
	
	@ViewInject
	public GridView grddata;
	
	/**
	 * Both loaders are created lazily on first use and then reused.
	 */
	public UserApi2 loader;
	public StatsLoader switchLoader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storeinfo_list);
	}

	@Override
	public void initViews() {
		showUserInfo();
	}
	
	@Override
	public void initListeners() {
		super.initListeners();
		titlebar.setLeftClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
		
		grddata.setListener(new GridView.ItemClickListener() {
			
			@Override
			public void onItemClick(View view, Store dataItem) {
				// The add placeholder is checked first, so its id is never compared with the
				// session store id.
				if(dataItem.isAddItem()){
					launchUserPageForResult(ListActivity.this, AddActivity.class, 1012);
				} else if(!dataItem.id.equals(UserSession.get().storeid)){
					// switch to another store unless it is the current one
					switchStore(dataItem.id);
				}
			}
		});
	}
	
	private void switchStore(String id){
		if(switchLoader == null){
			switchLoader = new StatsLoader(this);
		}
		showLoadingView();
		// The loading view is shown before the switch request. What follows is handled by
		// StoreSwitchCallback, which receives this activity.
		switchLoader.changeStore(id, new StoreSwitchCallback(this));
	}
	
	@Override
	public boolean shouldLoadOnResume() {
		return true;
	}


	@Override
	public void retryLoading() {
		showLoadingView();
		loadUserInfo();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if((requestCode == 1012)
				&& resultCode == RESULT_OK){
			loadUserInfo();
		}
	}

	public final void loadUserInfo(){
		if(loader == null){
			loader = new UserApi2(this);
		}
		
		showLoadingView();
		
		loader.fetchUserInfo(new ApiCallback<MerchantInfo>() {

			@Override
			public void onError(
					HttpRequest<MerchantInfo> request) {

				// Unlike the store info page, a failure here replaces the content with the error
				// view instead of going back to the content.
				showErrorView();

				// Error code -2 is not toasted, which matches the store info page.
				if(request.errorCode != -2){
					AppUtils2.showToastById(R.string.userinfo_getinfo_error, Toast.LENGTH_SHORT);
				}
				
			}

			@Override
			public void onResponse(
					final HttpRequest<MerchantInfo> request) {
				final ApiResult<MerchantInfo> result = request.responseHandler;
				final MerchantInfo info = request.parsed;
				// The result is treated as a failure when the flag is false or nothing was parsed.
				// The toast falls back to userinfo_getinfo_error when the message is empty, and
				// the error view is shown as well.
				if(!result.success || info == null){
					String message = result.message;
					AppUtils2.showToast(
							StringUtils2.isEmpty(message)
							?getString(R.string.userinfo_getinfo_error)
							:message
							, 0);
					showErrorView();
					return;
				}
				
				refreshUserInfo(ListActivity.this);
				showContentView();
			}
		});
	}
	
	public static void refreshUserInfo(ListActivity page){
		page.showUserInfo();
	}
	
	public final void showUserInfo(){
		// There is no null check here, so the session must already hold merchant info when this
		// page initializes.
		MerchantInfo info = UserSession.get();
		imgheader.setImageUrl(info.head);
		tvname.setText(info.name);
		tvphone.setText(info.mobile);
		
		grddata.setItems(info.stores);
	}

	public static void launchUserPageForResult(ListActivity page,Class cls, int requestCode){
		page.openPageForResult(cls, requestCode);
	}
}
