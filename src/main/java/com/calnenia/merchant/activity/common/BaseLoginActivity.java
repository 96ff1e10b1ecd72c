/*
 * Drives WeChat sign-in for merchant screens: startWechatLogin authorizes through the WeChat
 * platform held by ShareManager, the SDK listener turns each outcome into a message for
 * loginHandler, and handleAuthResult passes the authorized user id and token to loginByWechat,
 * which calls the backend. The hooks onLoginSucceeded, onLoginFailed and onLoginCancelled only
 * toast and restore the content view here, so subclasses override them to react to the outcome.
 * The loading view is shown when authorization or the backend call begins, and the content view is
 * restored on each failure branch.
 */
package com.calnenia.merchant.activity.common;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;

import java.util.HashMap;

import unnamed.AppSettings;
import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.FileLogger;
import unnamed.HttpRequest;
import unnamed.KeyboardUtil;
import unnamed.MerchantInfo;
import unnamed.PrivacyDialog;
import unnamed.ShareManager;
import unnamed.UserApi2;
import unnamed.UserSession;

public abstract class BaseLoginActivity extends LoadingActivity {

	/**
	 * Message codes set by the listener in startWechatLogin: 5 carries the authorized Platform in
	 * obj, 3 means the user cancelled, 4 means the SDK reported an error; other codes are ignored.
	 */
	public Handler loginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5: {
				Platform p = (Platform) msg.obj;
				handleAuthResult(p);
				break;
			}
			case 3: {
				onLoginCancelled();
				break;
			}
			case 4: {
				onLoginFailed();
				break;
			}
			}
		}
	};
	public static void showToastById(BaseLoginActivity activity, int res){
		activity.showResToastShort(res);
	}
	public static void showToast(BaseLoginActivity activity, String message){
		activity.showToast(message);
	}
	public void onLoginCancelled() {
		showContentView();
	}

	public void onLoginFailed() {
		showContentView();
		showResToastShort(R.string.wechatlogin_err);
	}

	/**
	 * Only shows a toast; loginByWechat's callback has already restored the content view before
	 * this runs.
	 */
	public void onLoginSucceeded() {
		showResToastShort(R.string.wechatlogin_succ);
	}
	/**
	 * Logs the authorized profile fields, then sends the platform database's user id as the open
	 * id, together with its token, to the backend login.
	 */
	public void handleAuthResult(Platform p) {
		FileLogger.info("Auth",
				new StringBuilder("wechat login userid:")
						.append(p.getDb().getUserId()).append(";username:")
						.append(p.getDb().getUserName()).append(";usericon:")
						.append(p.getDb().getUserIcon()).append(";gender:")
						.append(p.getDb().getUserGender()).toString());
		loginByWechat(p.getDb().getUserId(), p.getDb().getToken());
	}
	/**
	 * Created on first use by loginByWechat and reused for later attempts.
	 */
	public UserApi2 loginService;
	/**
	 * 微信登录
	 * @param openId
	 * @param token
     */
	public void loginByWechat(String openId, String token){
		if (loginService == null) {
			loginService = new UserApi2(this);
		}
		// The loading view stays until one of the callbacks below restores the content view.
		showLoadingView();
		KeyboardUtil.hideKeyboard(this);
		loginService.loginByOpenId(0,openId, token, new ApiCallback<MerchantInfo>() {
			@Override
			public void onResponse(HttpRequest<MerchantInfo> request) {
				showContentView();
				ApiResult<MerchantInfo> responseHandler = request.responseHandler;
				// A completed request whose result has success false is still treated as a failed
				// login.
				if (responseHandler.success) {
					onLoginSucceeded();
				} else {
					String errMessage = responseHandler.message;
					// Falls back to the generic WeChat login error text, so an empty or null
					// server message is not shown.
					if (TextUtils.isEmpty(errMessage)) {
						errMessage = getString(R.string.wechatlogin_err);
					}
					showToast(BaseLoginActivity.this, errMessage);
					showContentView();
					// Both failure paths end by logging out the shared UserSession.
					UserSession.get().logout();
				}
			}

			@Override
			public void onError(HttpRequest<MerchantInfo> request) {
				showContentView();
				showToastById(BaseLoginActivity.this, R.string.wechatlogin_err);
				UserSession.get().logout();
			}
		});
	}
	@Override
	public boolean shouldLoadOnResume() {
		return false;

	}
	public void startWechatLogin(){
		// Until the privacy terms are accepted, the user sees only the alert and then the
		// PrivacyDialog; nothing in this branch starts authorization.
		if (!AppSettings.isPrivacyAccepted()) {
			AppUtils2.showSingleButtonDialog(this, 0, getString(R.string.dialog_alert), getString(R.string.privacy_dialog), getString(R.string.ok), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PrivacyDialog pd = new PrivacyDialog(BaseLoginActivity.this);
					pd.listener = new PrivacyDialog.Listener() {

						@Override
						public void onAgree(View v) {

						}

						@Override
						public void onDisagree(View v) {

						}
					};
					pd.show();
				}
			});
		} else {
			showLoadingView();
			ShareManager.getInstance().removeAccounts();
			KeyboardUtil.hideKeyboard(this);
			// The listener is installed before authorize is called so its callbacks reach this
			// activity; it only posts messages, leaving result handling to loginHandler.
			ShareManager.getInstance().getWechat().setPlatformActionListener(new PlatformActionListener() {
				public void onError(Platform platform, int action, Throwable t) {
					FileLogger.logException("Auth", t);
					loginHandler.sendEmptyMessage(4);
				}

				public void onComplete(Platform platform, int action,
									   HashMap<String, Object> res) {
					Message m = loginHandler.obtainMessage();
					m.obj = platform;
					m.what = 5;
					loginHandler.sendMessage(m);
				}

				public void onCancel(Platform platform, int action) {
					loginHandler.sendEmptyMessage(3);
				}
			});
			// When the SDK already holds a valid authorization, its stored credentials are used
			// directly and no listener callback takes part.
			if (ShareManager.getInstance().getWechat().isAuthValid()) {
				handleAuthResult(ShareManager.getInstance().getWechat());
			} else {
				ShareManager.getInstance().getWechat().authorize();
			}
		}
	}
}
