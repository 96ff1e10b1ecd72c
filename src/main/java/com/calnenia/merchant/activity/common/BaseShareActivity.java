/*
 * Shares a ShareInfo's title, text, image and link to WeChat chat or WeChat Moments through
 * ShareManager, and also offers copying the link or showing it as a QR code. Each share installs a
 * platform listener that posts a code to shareHandler: 0 and 1 for chat success and error, 2 and 3
 * for Moments success and error, and 12 for a cancel on either. The handler turns each code into a
 * toast, and a successful share also closes the activity.
 */
package com.calnenia.merchant.activity.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;

import java.util.HashMap;

import unnamed.AppSettings;
import unnamed.AppUtils2;
import unnamed.FileLogger;
import unnamed.PrivacyDialog;
import unnamed.ShareInfo;
import unnamed.ShareManager;
import unnamed.StringUtils2;

public class BaseShareActivity extends LoadingActivity {

	public static void showToastById(BaseShareActivity context, int res){
		context.showResToastShort(res);
	}
	/**
	 * Codes other than 0, 1, 2, 3 and 12 are ignored.
	 */
	public Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				onWechatShared();
				break;
			}
			case 1: {
				showWechatShareError();
				break;
			}
			case 2: {
				onMomentsShared();
				break;
			}
			case 3: {
				showMomentsShareError();
				break;
			}
			case 12: {
				showToastById(BaseShareActivity.this, R.string.share_cancel);
				break;
			}
			}
		}
	};
	/**
	 * Both error messages fill the same share_error format string with the display name of the
	 * target.
	 */
	public void showWechatShareError() {
		showToast(getString(R.string.share_error,
				getString(R.string.share_wechat)));
	}

	public void showMomentsShareError() {
		showToast(getString(R.string.share_error,
				getString(R.string.share_moments)));
	}

	public void onMomentsShared() {
		showToast(getString(R.string.share_succ,
				getString(R.string.share_moments)));
		finish();
	}

	/**
	 * The activity finishes right after the success toast, for chat as for Moments.
	 */
	public void onWechatShared() {
		showToast(getString(R.string.share_succ,
				getString(R.string.share_wechat)));
		finish();
	}
	/**
	 * A null ShareInfo is ignored; otherwise the link is copied to the clipboard, and the
	 * share_copyurl_succ text is passed along with it.
	 */
	public void copyShareUrl(ShareInfo shareInfo) {
		if (shareInfo == null) {
			return;
		}
		StringUtils2.copyToClipboard(shareInfo.url,
				getString(R.string.share_copyurl_succ));
	}

	/**
	 * Opens QrCodeActivity with the link under qrcode_url, the key that activity's handleIntent
	 * reads. Empty links are dropped here because that activity finishes with an error when it
	 * gets neither a link nor a picture.
	 */
	public void openQrCodePage(String url) {
		if (StringUtils2.isEmpty(url)) {
			return;
		}
		Intent i = new Intent(this, QrCodeActivity.class);
		i.putExtra("qrcode_url", url);
		startActivity(i);
	}

	public void openQrCode(ShareInfo shareInfo) {
		if (shareInfo == null) {
			return;
		}
		openQrCodePage(shareInfo.url);
	}

	/**
	 * Hands a ShareInfo to WeChat (the bind screens share their link this way).
	 */
	public void share(ShareInfo shareInfo) {
		shareToWechat(shareInfo);
	}

	public void shareToWechat(ShareInfo mShareInfo) {
		// Without accepted privacy terms, only the alert and the PrivacyDialog appear; nothing in
		// this branch shares.
		if (!AppSettings.isPrivacyAccepted()) {
			AppUtils2.showSingleButtonDialog(this, 0, getString(R.string.dialog_alert), getString(R.string.privacy_dialog), getString(R.string.ok), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PrivacyDialog pd = new PrivacyDialog(BaseShareActivity.this);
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
			// The listener is set before share is called so the result reaches shareHandler. The
			// ShareInfo must be non-null here, since its fields are read without a check.
			ShareManager.getInstance().getWechat().setPlatformActionListener(new PlatformActionListener() {
				public void onError(Platform platform, int action, Throwable t) {
					shareHandler.sendEmptyMessage(1);
					FileLogger.logException("Share", t);
				}

				public void onComplete(Platform platform, int action,
									   HashMap<String, Object> res) {
					shareHandler.sendEmptyMessage(0);
				}

				public void onCancel(Platform platform, int action) {
					shareHandler.sendEmptyMessage(12);
				}
			});
			// Both share methods build identical parameters; only the target platform and the
			// handler codes differ.
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setShareType(4);
			sp.setTitle(mShareInfo.title);
			sp.setText(mShareInfo.content);
			sp.setImageUrl(mShareInfo.pic);
			sp.setUrl(mShareInfo.url);
			ShareManager.getInstance().getWechat().share(sp);
		}
	}

	/**
	 * Follows the same flow as shareToWechat but targets WeChat Moments, posting 2 on success, 3
	 * on error and 12 on cancel.
	 */
	public void shareToMoments(ShareInfo mShareInfo) {
		ShareManager.getInstance().getWechatMoments().setPlatformActionListener(new PlatformActionListener() {
			public void onError(Platform platform, int action, Throwable t) {
				shareHandler.sendEmptyMessage(3);
				FileLogger.logException("Share", t);
			}

			public void onComplete(Platform platform, int action,
								   HashMap<String, Object> res) {
				shareHandler.sendEmptyMessage(2);
			}

			public void onCancel(Platform platform, int action) {
				shareHandler.sendEmptyMessage(12);
			}
		});
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(4);
		sp.setTitle(mShareInfo.title);
		sp.setText(mShareInfo.content);
		sp.setImageUrl(mShareInfo.pic);
		sp.setUrl(mShareInfo.url);
		ShareManager.getInstance().getWechatMoments().share(sp);
	}

	@Override
	public boolean hasCloseAnimation() {
		return true;
	}
}
