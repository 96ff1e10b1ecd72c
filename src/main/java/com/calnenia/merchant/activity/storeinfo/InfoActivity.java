/*
 * Shows the store held in the session (header image, number, name, category and auth status) and
 * opens a settings page for each row tapped. Rows for basic info and auth are opened with request
 * code 1003, and the category row with 1013. When either page returns RESULT_OK, onActivityResult
 * calls loadStore, which fetches merchant info again through UserApi2 and redraws from the
 * session. The screen starts from session data in initViews and reloads on every resume. The
 * static helpers forward to the page's own openPage, openPageForResult and toast methods.
 */
package com.calnenia.merchant.activity.storeinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;
import com.dorvavo.framework.widget.imageview.MThumbImageView;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.Category;
import unnamed.HttpRequest;
import unnamed.MerchantInfo;
import unnamed.Store;
import unnamed.StringUtils2;
import unnamed.UserApi2;
import unnamed.UserSession;

public class InfoActivity extends LoadingActivity {
	@ViewInject
	public TitleBar titlebar;
	
	@ViewInject
	public View llbasic,llcategory,llcoursecategory,lluser,llrole,llpayset,llpush,llauth;
	@ViewInject
	public TextView tvbasic,tvcategory,tvcoursecategory,tvuser,tvrole,tvpayset,tvpush,tvauth;
	
	@ViewInject
	public MThumbImageView imgheader;
	@ViewInject
	public TextView tvname,tvid;
	
	/**
	 * Created on the first loadStore call and reused after that, so repeated reloads share one
	 * UserApi2 instance.
	 */
	public UserApi2 loader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storeinfo_info);
	}
	
	@Override
	public void initViews() {
		showStoreInfo();
	}

	@Override
	public void initListeners() {
		super.initListeners();
		titlebar.setLeftClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
		
		llbasic.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Auth uses the same code 1003, so one check in onActivityResult covers both
				// pages.
				launchPageForResult(InfoActivity.this,BasicActivity.class, 1003);
			}});
		
		llcategory.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Store store = UserSession.get().getStore();
				// The category page needs the store id and name as extras; without a store in the
				// session it shows error_param and opens nothing.
				if(store == null){
					showMessage(InfoActivity.this,R.string.error_param);
					return;
				}
				Intent intent = new Intent(InfoActivity.this,CategoryActivity.class);
				intent.putExtra("id", store.id);
				intent.putExtra("name", store.name);
				// Code 1013 is matched in onActivityResult, so a saved category change reloads
				// this page.
				startActivityForResult(intent, 1013);
			}});
		
		llcoursecategory.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				launchPage(InfoActivity.this,
						com.calnenia.merchant.activity.storeinfo.category.ListActivity.class);
			}});
		
		lluser.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				openListActivity(InfoActivity.this, com.calnenia.merchant.activity.storeinfo.user.ListActivity.class);
			}});
		
		llrole.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				openRoleList(InfoActivity.this, com.calnenia.merchant.activity.storeinfo.role.ListActivity.class);
			}});
		
		llpayset.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			}});
		
		llpush.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				openPushList(InfoActivity.this, com.calnenia.merchant.activity.storeinfo.push.ListActivity.class);
			}});
		
		llauth.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startPageForResult(InfoActivity.this, AuthActivity.class, 1003);
			}});
	}
	
	@Override
	public boolean shouldLoadOnResume() {
		return true;
	}


	@Override
	public void retryLoading() {
		showLoadingView();
		loadStore();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only these two codes with RESULT_OK reload. Cancelled returns and other codes leave the
		// shown data unchanged.
		if((requestCode == 1003
				|| requestCode == 1013)
				&& resultCode == RESULT_OK){
			loadStore();
		}
	}

	public final void loadStore(){
		if(loader == null){
			loader = new UserApi2(this);
		}
		
		showLoadingView();
		
		loader.fetchUserInfo(new ApiCallback<MerchantInfo>() {

			@Override
			public void onError(
					HttpRequest<MerchantInfo> request) {
				// Content is restored before the toast so the loading view does not stay up after
				// a failed request.
				showContentView();
				// -2 marks a request that was not reported as an error
				if(request.errorCode != -2){
					AppUtils2.showToastById(R.string.storeinfo_get_error, Toast.LENGTH_SHORT);
				}
				
			}

			@Override
			public void onResponse(
					final HttpRequest<MerchantInfo> request) {
				showContentView();
				final ApiResult<MerchantInfo> result = request.responseHandler;
				final MerchantInfo info = request.parsed;
				// Counts as a failure when the result flag is false or nothing was parsed. An
				// empty server message falls back to the local storeinfo_get_error text, and
				// duration 0 equals Toast.LENGTH_SHORT.
				if(!result.success || info == null){
					String message = result.message;
					AppUtils2.showToast(
							StringUtils2.isEmpty(message)
							?getString(R.string.storeinfo_get_error)
							:message
							, 0);
					return;
				}
				
				// Redraws from UserSession rather than from info, so the screen shows whatever
				// store the session holds at this point.
				refreshStoreInfo(InfoActivity.this);
				showContentView();
			}
		});
	}
	
	public static void refreshStoreInfo(InfoActivity page){
		page.showStoreInfo();
	}
	
	public final void showStoreInfo(){
		Store store = UserSession.get().getStore();
		// With no store in the session every field keeps its previous text. A null category
		// likewise leaves tvcategory as it was.
		if(store != null){
			imgheader.setImageUrl(store.head);
			// A store numbered 42, for example, shows "ID:42".
			tvid.setText(new StringBuilder().append("ID:").append(store.no).toString());
			tvname.setText(store.name);
			Category category = store.category;
			if(category != null){
				tvcategory.setText(category.name);
			}
			tvauth.setText(store.getAuthStatus());
		}

	}
	
	public static void showMessage(InfoActivity page, int msg){
		page.showResToastShort(msg);
	}

	/**
	 * Like the other static helpers below, this only forwards to the page's own method.
	 * openListActivity, openRoleList and openPushList are identical to launchPage.
	 */
	public static void launchPage(InfoActivity page, Class cls){
		page.openPage(cls);
	}

	public static void launchPageForResult(InfoActivity page,Class cls, int requestCode){
		page.openPageForResult(cls, requestCode);
	}
	
	public static void openListActivity(InfoActivity page,Class cls){
		page.openPage(cls);
	}
	
	public static void startPageForResult(InfoActivity page,Class cls, int requestCode){
		page.openPageForResult(cls, requestCode);
	}
	
	public static void openRoleList(InfoActivity page,Class cls){
		page.openPage(cls);
	}
	
	public static void openPushList(InfoActivity page,Class cls){
		page.openPage(cls);
	}
}
