/*
 * Store settings form for the market, with name, intro, header image, three contact fields and an
 * auth-apply toggle. reload shows the loading state and fetches the store through a lazily created
 * StoreApi3 and a StoreLoadCallback. Tapping the header row opens PhotoChooserActivity, and the
 * host must forward its result to handleActivityResult, which uploads the picked image through
 * UploadApi and HeaderUploadCallback. save validates the fields in a fixed order, copies them into
 * the StoreApply held in market and sends it with updateStore. api and uploader are created on
 * first use and then reused.
 */
package com.calnenia.merchant.view.storeinfo.market;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.PhotoChooserActivity;
import com.dorvavo.framework.activity.ZoomImageActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.StringUtils;
import unnamed.UploadApi;
import unnamed.KeyboardUtil;
import unnamed.StoreApply;
import unnamed.StringUtils2;
import unnamed.ResultListener;
import unnamed.ApiCallback;
import unnamed.HttpRequest;
import unnamed.AppUtils2;
import unnamed.StoreApi3;
import unnamed.StoreLoadCallback;
import unnamed.HeaderUploadCallback;

public class SettingView extends LoadingLayout {
	@ViewInject
	public MThumbImageView imgheader;
	@ViewInject
	public EditText tvname;
	@ViewInject
	public EditText tvintro;
	@ViewInject
	public View llheader;
	@ViewInject
	public TextView tvintrolen;
	@ViewInject
	public EditText tvcontactname;
	@ViewInject
	public EditText tvcontacttele;
	@ViewInject
	public EditText tvcontactwechat;
	@ViewInject
	public ToggleButton tbauthapply;

	/**
	 * Holds the values that save sends. If it is still null when save runs, a new StoreApply is
	 * created; otherwise the existing object is reused and overwritten.
	 */
	public StoreApply market;

	public SettingView(android.content.Context context,
			android.util.AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.view_storeinfo_market_set;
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
		tvintro.addTextChangedListener(new TextWatcher() {

			// Reads the field's full text rather than s, so after 37 characters have been typed
			// the counter shows 37/200.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// live length counter for the intro text
				tvintrolen.setText("" + tvintro.getText().length() + "/200");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		llheader.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingView.this.context,
						PhotoChooserActivity.class);
				// 1091 must match the code checked in handleActivityResult, and the result only
				// reaches that method if the host calls it.
				startActivityForResult(intent, 1091);
			}
		});
		imgheader.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without an image URL there is nothing to zoom, so the tap does nothing;
				// otherwise the URL is passed as a one-element array under intent_url.
				if (StringUtils2.isEmpty(imgheader.getImageUrl()))
					return;
				Intent intent = new Intent(SettingView.this.context,
						ZoomImageActivity.class);
				intent.putExtra("intent_url",
						new String[] { imgheader.getImageUrl() });
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Created for the first picked image and reused for later uploads.
	 */
	public UploadApi uploader;

	public void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 1091 is the request code used when opening the photo chooser
		if (requestCode == 1091) {
			// Only result code 1 is handled. Any other code, such as RESULT_CANCELED (0), leaves
			// the view unchanged, and so does a null URI.
			if (resultCode == 1) {
				final Uri uri = PhotoChooserActivity.getDataUri(data);
				if (uri != null) {
					if (uploader == null) {
						uploader = new UploadApi((ResultListener) (this.context instanceof ResultListener ? this.context : null));
					}
					// The keyboard is hidden and the loading state shown before the upload starts;
					// the view is handed to HeaderUploadCallback for the response.
					KeyboardUtil.hideKeyboard(this.context);
					showLoading();
					uploader.uploadFile(uri, new HeaderUploadCallback(this));
				}
			}
		}
	}
	
	public StoreApi3 api;
	
	@Override
	public void reload() {
		showLoading();
		if (api==null) {
			api = new StoreApi3((ResultListener) (this.context instanceof ResultListener ? this.context : null));
		}
		showLoading();
		// A new StoreLoadCallback wrapping this view is made on every reload.
		api.loadStore(new StoreLoadCallback(this));
	}

	public void save() {
		if (market == null) {
			market = new StoreApply();
		}
		String value;
		// The checks run in field order and stop at the first empty value, each with its own hint
		// toast. Fields that passed are already written to market, so an empty intro leaves a new
		// name in the object even though nothing is sent.
		value = StringUtils.getText(tvname);
		if (StringUtils2.isEmpty(value)) {
			AppUtils2.showToastById(
					R.string.storeinfo_market_settting_name_hint,
					Toast.LENGTH_SHORT);
			return;
		}
		market.name = value;
		value = StringUtils.getText(tvintro);
		if (StringUtils2.isEmpty(value)) {
			AppUtils2.showToastById(
					R.string.storeinfo_market_settting_intro_hint,
					Toast.LENGTH_SHORT);
			return;
		}
		market.intro = value;
		value = imgheader.getImageUrl();
		if (StringUtils2.isEmpty(value)) {
			AppUtils2.showToastById(
					R.string.storeinfo_market_settting_header_hint,
					Toast.LENGTH_SHORT);
			return;
		}
		market.head = value;

		value = StringUtils.getText(tvcontactname);
		if (StringUtils2.isEmpty(value)) {
			AppUtils2.showToastById(
					R.string.storeinfo_market_settting_contactname_hint,
					Toast.LENGTH_SHORT);
			return;
		}
		market.contact_name = value;

		value = StringUtils.getText(tvcontacttele);
		if (StringUtils2.isEmpty(value)) {
			AppUtils2.showToastById(
					R.string.storeinfo_market_settting_contacttele_hint,
					Toast.LENGTH_SHORT);
			return;
		}
		market.contact_tel = value;

		value = StringUtils.getText(tvcontactwechat);
		if (StringUtils2.isEmpty(value)) {
			AppUtils2.showToastById(
					R.string.storeinfo_market_settting_contactwechat_hint,
					Toast.LENGTH_SHORT);
			return;
		}
		market.contact_wechat = value;
		// The toggle has no check, and its state is always copied.
		market.authapply = tbauthapply.isChecked();

		if (api == null) {
			api = new StoreApi3((ResultListener) (this.context instanceof ResultListener ? this.context : null));
		}
		// The showContent call in either callback ends the loading state begun here.
		showLoading();
		// The outcome is decided by responseHandler.success inside onResponse. A non-empty server
		// message replaces the default toast text. The context is cast to Activity, so this view
		// must be hosted by one; on success that Activity finishes with RESULT_OK.
		api.updateStore(market, new ApiCallback<Void>() {
			@Override
			public void onResponse(HttpRequest<Void> apiRequest) {
				showContent();
				String message = apiRequest.responseHandler.message;
				if (apiRequest.responseHandler.success) {
					AppUtils2.showToast(
							TextUtils.isEmpty(message) ? SettingView.this.context.getString(
									R.string.storeinfo_market_settting_save_succ) : message,
							Toast.LENGTH_SHORT);
					Activity activity = (Activity) SettingView.this.context;
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					AppUtils2.showToast(
							TextUtils.isEmpty(message) ? SettingView.this.context.getString(
									R.string.storeinfo_market_settting_save_error) : message,
							Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onError(HttpRequest<Void> apiRequest) {
				// A failed request always shows the fixed error text, with no server message.
				showContent();
				AppUtils2.showToastById(
						R.string.storeinfo_market_settting_save_error,
						Toast.LENGTH_SHORT);
			}
		});
	}
	
}
