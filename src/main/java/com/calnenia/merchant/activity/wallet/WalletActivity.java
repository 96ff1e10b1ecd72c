/*
 * Shows the merchant's wallet figures and opens the recharge, withdraw and log screens.
 * loadWalletInfo lazily creates one MoneyApi, fetches an IncomeStats, keeps it in walletInfo and
 * writes its values into twelve text views. The recharge and withdraw buttons do nothing useful
 * until walletInfo is set, and then pass it on as the "data" extra. Both child screens use request
 * code 1003, and a RESULT_OK from either one triggers a new fetch.
 */
package com.calnenia.merchant.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.HttpRequest;
import unnamed.IncomeStats;
import unnamed.MoneyApi;
import unnamed.StringUtils2;

public class WalletActivity extends LoadingActivity {

	@ViewInject
	public TextView tvbalanceavariable;
	@ViewInject
	public TextView tvbalancetoday;
	@ViewInject
	public TextView tvbalancetotal;
	@ViewInject
	public TextView tvbalancerecharge;
	@ViewInject
	public TextView tvtosettleavarible;
	@ViewInject
	public TextView tvtosettletoday;
	@ViewInject
	public TextView tvtosettletotal;
	@ViewInject
	public TextView tvtosettlewithdraw;
	@ViewInject
	public TextView tvwechattotal;
	@ViewInject
	public TextView tvwechattoday;
	@ViewInject
	public TextView tvwechatmonth;
	@ViewInject
	public TextView tvwechatyear;
	@ViewInject
	public View btnwithdraw;
	@ViewInject
	public View btnrecharge;
	@ViewInject
	public TitleBar titlebar;

	/**
	 * Stays null until the first successful response and is replaced only on success, so a failed
	 * reload leaves the previous figures in place.
	 */
	public IncomeStats walletInfo;
	/**
	 * Created on the first call to loadWalletInfo and reused by later calls.
	 */
	public MoneyApi walletRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
	}

	@Override
	public void initViews() {

	}

	@Override
	public boolean shouldLoadOnResume() {
		return true;
	}

	@Override
	public void retryLoading() {
		// Shows the loading view here as well as inside loadWalletInfo, which calls
		// showLoadingView again and is harmless.
		showLoadingView();
		loadWalletInfo();
	}

	@Override
	public void initListeners() {
		super.initListeners();

		titlebar.setLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titlebar.setRightClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WalletActivity.this, LogActivity.class);
				startActivity(intent);
			}
		});

		btnrecharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before the first successful load, tapping recharge does nothing and shows no
				// message.
				if (walletInfo != null) {
					Intent intent = new Intent(WalletActivity.this, RechargeActivity.class);
					intent.putExtra("data", walletInfo);
					startActivityForResult(intent, 1003);
				}
			}
		});

		btnwithdraw.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Withdrawal needs a strictly positive available balance, so avarible of 0 shows
				// the low-balance toast instead of opening the form.
				if (walletInfo != null && walletInfo.avarible > 0) {
					Intent intent = new Intent(WalletActivity.this, WithdrawActivity.class);
					intent.putExtra("data", walletInfo);
					startActivityForResult(intent, 1003);
				} else {
					showResToastShort(R.string.wallet_withdraw_lowbalance);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Recharge and withdraw share this code, so an OK result from either one reloads the
		// figures. A cancelled result leaves the screen as it is.
		if (requestCode == 1003) {
			if (resultCode == RESULT_OK) {
				loadWalletInfo();
			}
		}
	}

	/**
	 * Each call starts a new request. The callback updates the views only when the response
	 * succeeds and contains a parsed model.
	 */
	public final void loadWalletInfo() {
		if (walletRequest == null) {
			walletRequest = new MoneyApi(this);
		}

		showLoadingView();

		walletRequest.getWalletInfo(new ApiCallback<IncomeStats>() {

			@Override
			public void onError(HttpRequest<IncomeStats> request) {

				showContentView();
				// An error code of -2 hides the view without a toast. Any other code shows the
				// generic wallet error.
				if (request.errorCode != -2)
				{
					AppUtils2.showToastById(R.string.wallet_info_error, Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onResponse(HttpRequest<IncomeStats> request) {
				// Both outcomes dismiss the loading view first, so a failed response does not
				// leave the spinner showing.
				showContentView();
				ApiResult<IncomeStats> responseHandler = request.responseHandler;
				IncomeStats datamodel = request.parsed;

				if (responseHandler.success && datamodel != null) {

					walletInfo = datamodel;

					// Labels do not follow the field names one to one: tvbalancetotal shows
					// avarible_consume and tvbalancerecharge shows avarible_total.
					tvbalanceavariable.setText(StringUtils2.formatMoney(walletInfo.avarible));
					tvbalancetoday.setText(StringUtils2.formatMoney(walletInfo.avarible_today));
					tvbalancetotal.setText(StringUtils2.formatMoney(walletInfo.avarible_consume));
					tvbalancerecharge.setText(StringUtils2.formatMoney(walletInfo.avarible_total));

					tvtosettleavarible.setText(StringUtils2.formatMoney(walletInfo.tosettle));
					tvtosettletoday.setText(StringUtils2.formatMoney(walletInfo.tosettle_today));
					tvtosettletotal.setText(StringUtils2.formatMoney(walletInfo.tosettle_total));
					tvtosettlewithdraw.setText(StringUtils2.formatMoney(walletInfo.tosettle_withdraw));

					tvwechattotal.setText(StringUtils2.formatMoney(walletInfo.wechat_total));
					tvwechattoday.setText(StringUtils2.formatMoney(walletInfo.wechat_today));
					tvwechatmonth.setText(StringUtils2.formatMoney(walletInfo.wechat_month));
					tvwechatyear.setText(StringUtils2.formatMoney(walletInfo.wechat_year));
				} else {
					// The server's message is preferred. The local wallet error string is used
					// only when that message is empty.
					String message = responseHandler.message;

					if (StringUtils2.isEmpty(message)) {
						message = getResources().getString(R.string.wallet_info_error);
					}
					WalletActivity.this.showToast(message);
				}
			}
		});
	}
}
