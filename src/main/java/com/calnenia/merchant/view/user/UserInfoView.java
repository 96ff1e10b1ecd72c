/*
 * Shows the logged-in merchant's profile (avatar, name, WeChat nickname, phone) from UserSession
 * and routes taps to editing screens, photo picking, WeChat binding and logout. Screen results
 * come back through onActivityResult: code 1001 uploads a chosen avatar and code 1003 refetches
 * user info. WeChat binding runs from a confirm dialog into startWechatAuth, whose SDK listener
 * posts message codes 3, 4 and 5 to handler, which dispatches to onAuthCancel, onAuthError or
 * bindWechat. A successful bind calls loadUserInfo again. Each network call switches the layout to
 * loading and then to content or error.
 */
package com.calnenia.merchant.view.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.LoginActivity;
import com.calnenia.merchant.activity.user.ChgPhoneActivity;
import com.calnenia.merchant.activity.user.ChgPwdActivity;
import com.calnenia.merchant.activity.user.NickActivity;
import com.dorvavo.framework.activity.PhotoChooserActivity;
import com.dorvavo.framework.activity.ZoomImageActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import java.util.HashMap;

import unnamed.AppSettings;
import unnamed.UploadApi;
import unnamed.KeyboardUtil;
import unnamed.StringUtils2;
import unnamed.ResultListener;
import unnamed.ShareManager;
import unnamed.ApiResult;
import unnamed.PrivacyDialog;
import unnamed.ApiCallback;
import unnamed.HttpRequest;
import unnamed.UserSession;
import unnamed.AppUtils2;
import unnamed.UserHeaderCallback;
import unnamed.MerchantInfo;
import unnamed.UserApi2;
import unnamed.FileLogger;

public class UserInfoView extends LoadingLayout {
	@ViewInject
	public View llheader, btnlogout;
	@ViewInject
	public MThumbImageView imgheader;
	@ViewInject
	public TextView tvname, tvwechat, tvphone, tvpassword;

	@Override
	public int getContentLayoutId() {
		return R.layout.view_userinfo;
	}

	@Override
	public boolean isContentVisibleWhileLoading() {
		// The content views stay hidden while the loading state is shown.
		return false;
	}

	@Override
	public void onViewsReady() {
		// Fills the views from the cached session as soon as they are injected, with no network
		// call.
		refreshInfo();
	}

	@Override
	public void bindRetryListeners() {
		// The base retry handling is set up before the click handlers are added.
		super.bindRetryListeners();

		llheader.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(context,
						PhotoChooserActivity.class);
				// Asks the picker for a square 500x500 crop; request code 1001 is the one
				// onActivityResult handles as an avatar upload.
				i.putExtra("crop", true);
				i.putExtra("cropwidth", 500);
				i.putExtra("cropheight", 500);
				startActivityForResult(i, 1001);
			}
		});

		imgheader.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an avatar URL the tap opens the zoom viewer; with none it falls back to the
				// same picker that the header row opens.
				if (!StringUtils2.isEmpty(UserSession.get().head)) {
					Intent intent = new Intent(context,
							ZoomImageActivity.class);
					// The viewer takes an array of URLs, here holding the single avatar URL.
					intent.putExtra("intent_url",
							new String[] { UserSession.get().head });
					startActivity(intent);
				} else {
					Intent i = new Intent(context,
							PhotoChooserActivity.class);
					i.putExtra("crop", true);
					i.putExtra("cropwidth", 500);
					i.putExtra("cropheight", 500);
					startActivityForResult(i, 1001);
				}
			}
		});

		tvname.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The nickname and phone screens both use request code 1003, so either one
				// refetches user info when it returns RESULT_OK.
				startActivityForResult(NickActivity.class, 1003);
			}
		});

		tvwechat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils2.showTwoButtonDialog(context,
						0,
						getResources().getString(R.string.dialog_alert),
						getResources().getString(R.string.userinfo_wechat_confirm),
						getResources().getString(R.string.userinfo_wechat_action),
						getResources().getString(R.string.cancel),
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								startWechatAuth();
							}
						},
						null);
			}
		});

		tvphone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivityForResult(ChgPhoneActivity.class, 1003);
			}
		});

		tvpassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Started without a request code, so nothing on this view is refreshed after a
				// password change.
				startActivity(ChgPwdActivity.class);
			}
		});

		btnlogout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				AppUtils2.showAlertDialog(context, R.string.logout_confirm, new OnClickListener() {
					@Override
					public void onClick(View view) {
						// The session is cleared before the login screen is opened.
						UserSession.get().logout();

						startActivity(LoginActivity.class);
					}
				});
			}
		});
	}

	/**
	 * Reads only UserSession.get(), so after a fetch the views show whatever the session holds,
	 * not the parsed response object.
	 */
	public final void refreshInfo() {
		MerchantInfo user = UserSession.get();
		imgheader.setImageUrl(user.head);
		tvname.setText(user.name);
		tvwechat.setText(user.wechatnick);
		tvphone.setText(user.mobile);
	}

	public UploadApi uploader;

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 1001:
			// Success is tested as resultCode == 1 here, while the 1003 branch tests
			// Activity.RESULT_OK (-1).
			if (resultCode == 1) {
				Uri uri = PhotoChooserActivity.getDataUri(intent);
				if (uri != null) {
					if (uploader == null) {
						// Created once and reused; the host context is passed as a ResultListener
						// only if it implements that interface, otherwise null.
						uploader = new UploadApi(
								context instanceof ResultListener ? (ResultListener) context : null);
					}
					KeyboardUtil.hideKeyboard(context);
					showLoading();
					// The loading state shown above is not cleared here; the callback is given
					// this view.
					uploader.uploadFile(uri, new UserHeaderCallback(this));
				}
			}
			break;

		case 1003:
			if (resultCode == Activity.RESULT_OK) {
				loadUserInfo();
			}
			break;
		}
	}

	@Override
	public void reload() {
		showLoading();
		loadUserInfo();
	}

	public void startWechatAuth() {
		// Without privacy acceptance a notice is shown and the method returns. The PrivacyDialog
		// handlers are empty, so authorization is not started from this path.
		if (!AppSettings.isPrivacyAccepted()) {
			// The context is copied to a final local so the anonymous listener can use it.
			final Context context = this.context;
			AppUtils2.showSingleButtonDialog(context, 0,
					context.getString(R.string.dialog_alert),
					context.getString(R.string.privacy_dialog),
					context.getString(R.string.ok), new OnClickListener() {
						@Override
						public void onClick(View v) {
							PrivacyDialog dialog = new PrivacyDialog(UserInfoView.this.context);
							dialog.listener = new PrivacyDialog.Listener() {
								@Override
								public void onAgree(View v) {
								}

								@Override
								public void onDisagree(View v) {
								}
							};
							dialog.show();
						}
					});
			return;
		}
		showLoading();
		// Called before every authorize attempt.
		ShareManager.getInstance().removeAccounts();
		ShareManager.getInstance().getWechat().setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onCancel(Platform platform, int action) {
				// The codes 3, 4 and 5 posted by these callbacks match the cases in handleMessage.
				handler.sendEmptyMessage(3);
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
				Message msg = handler.obtainMessage();
				// The Platform rides in msg.obj so bindWechat can read the user id and token from
				// it.
				msg.obj = platform;
				msg.what = 5;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				// Only the code reaches the handler; the throwable is kept in the log alone.
				FileLogger.logException("Auth", throwable);
				handler.sendEmptyMessage(4);
			}
		});
		ShareManager.getInstance().getWechat().authorize();
	}

	public final void loadUserInfo() {
		// Shares the lazily created userService field with bindWechat, so whichever runs first
		// creates it.
		if (userService == null) {
			userService = new UserApi2(
					context instanceof ResultListener ? (ResultListener) context : null);
		}
		showLoading();
		userService.fetchUserInfo(new ApiCallback<MerchantInfo>() {
			@Override
			public void onResponse(HttpRequest<MerchantInfo> request) {
				ApiResult<MerchantInfo> res = request.responseHandler;
				MerchantInfo user = request.parsed;
				// Success needs both the flag and a non-null parsed user. Otherwise the server
				// message is toasted, or a fallback string when that message is empty, and the
				// error state is shown.
				if (res.success && user != null) {
					refreshInfo();
					UserInfoView.this.showContent();
				} else {
					String msg = res.message;
					AppUtils2.showToastOnMain(StringUtils2.isEmpty(msg) ? UserInfoView.this.context.getString(R.string.userinfo_getinfo_error) : msg, Toast.LENGTH_SHORT);
					UserInfoView.this.showError();
				}
			}

			@Override
			public void onError(HttpRequest<MerchantInfo> request) {
				showError();

				// Error code -2 still switches to the error state but shows no toast.
				if (request.errorCode != -2) {
					AppUtils2.showToastById(R.string.userinfo_getinfo_error, Toast.LENGTH_SHORT);
				}
			}
		});
	}

	public UserApi2 userService;
	// Relays the ShareSDK authorization results to the main thread.
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				onAuthCancel();
				break;
			case 4:
				onAuthError();
				break;
			case 5: {
				// Only what == 5 messages set obj, and they set it to a Platform.
				Platform platform = (Platform) msg.obj;
				bindWechat(platform);
			}
				break;
			}
		}
	};

	public void onAuthCancel() {
		showContent();
	}

	public void onAuthError() {
		showContent();
		AppUtils2.showToastById(R.string.userinfo_wechat_error, Toast.LENGTH_SHORT);
	}

	public void bindWechat(Platform platform) {
		FileLogger.info("Auth", "wechat bind userid:" + platform.getDb().getUserId()
				+ ";username:" + platform.getDb().getUserName() + ";usericon:"
				+ platform.getDb().getUserIcon() + ";gender:"
				+ platform.getDb().getUserGender());
		// The platform user id is sent as the openid together with the access token.
		String openid = platform.getDb().getUserId();
		String wtoken = platform.getDb().getToken();

		if (userService == null) {
			userService = new UserApi2(context instanceof ResultListener ? (ResultListener) context : null);
		}
		showLoading();
		userService.bindOpenId(openid, wtoken, new ApiCallback<Void>() {
			@Override
			public void onResponse(HttpRequest<Void> request) {
				// Loading is cleared before either toast. On success, loadUserInfo shows loading
				// again and refetches, so the new WeChat nickname appears.
				showContent();

				ApiResult<Void> res = request.responseHandler;
				String msg = res.message;
				if (res.success) {
					AppUtils2.showToastOnMain(TextUtils.isEmpty(msg) ? UserInfoView.this.context.getString(R.string.userinfo_wechat_succ) : msg, Toast.LENGTH_SHORT);
					loadUserInfo();
				} else {
					AppUtils2.showToastOnMain(TextUtils.isEmpty(msg) ? UserInfoView.this.context.getString(R.string.userinfo_wechat_error) : msg, Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onError(HttpRequest<Void> request) {
				showContent();

				// Unlike loadUserInfo, no error code is checked; every failure gets the same
				// toast.
				AppUtils2.showToastById(R.string.userinfo_wechat_error, Toast.LENGTH_SHORT);
			}
		});
	}

	public UserInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
