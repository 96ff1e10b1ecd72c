/*
 * Withdrawal form that receives the wallet IncomeStats as the "data" extra, shows the WeChat
 * account and available balance, and submits an amount through MoneyApi.withdraw. The amount is
 * validated locally before any request is made. On success it sets RESULT_OK and finishes, which
 * makes WalletActivity reload its figures. On failure the form stays open so the amount can be
 * corrected.
 */
package com.calnenia.merchant.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.HttpRequest;
import unnamed.IncomeStats;
import unnamed.KeyboardUtil;
import unnamed.MoneyApi;
import unnamed.StringUtils2;

public class WithdrawActivity extends LoadingActivity {

	@ViewInject
	public TextView tvavariable;
	@ViewInject
	public TextView tvwechat;
	@ViewInject
	public EditText tvmoney;
	@ViewInject
	public View btnsubmt;
	@ViewInject
	public View tvall;
	@ViewInject
	public TitleBar titlebar;

	public IncomeStats walletInfo;
	public MoneyApi walletRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_withdraw);
	}

	@Override
	public void handleIntent(Intent intent) {
		// Without the extra, the screen shows a parameter error and finishes.
		walletInfo = (IncomeStats) intent.getSerializableExtra("data");
		if (walletInfo == null) {
			showResToastShort(R.string.error_param);
			finish();
		}

	}

	@Override
	public void initViews() {

		tvwechat.setText(walletInfo.wechat);

		// The available balance is formatted by StringUtils2.formatMoney and placed into a
		// localized template string.
		tvavariable.setText(getString(R.string.wallet_withdraw_avariable, StringUtils2.formatMoney(walletInfo.avarible)));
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
				openPage(WithdrawLogActivity.class);
			}
		});

		tvall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// "All" fills the field with the formatted available balance. That text then goes
				// through the same checks as typed input when submitted.
				tvmoney.setText(StringUtils2.formatMoney(walletInfo.avarible));
			}
		});

		btnsubmt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submitWithdraw();
			}
		});
	}

	public final void submitWithdraw() {

		// A WeChat account is required unless the application manager reports it as optional. If
		// it is required and empty, nothing else is checked.
		if (!Application.instance.getManager().isWechatOptional() && StringUtils2.isEmpty(walletInfo.wechat)) {
			showResToastShort(R.string.wallet_withdraw_wechat_empty);
			return;
		}

		String moneyString = tvmoney.getText().toString();
		if (StringUtils2.isEmpty(moneyString)) {
			showResToastShort(R.string.wallet_withdraw_money);
			KeyboardUtil.hideKeyboard(this);
			tvmoney.requestFocus();
			return;
		}

		// Checks run in order: empty, not a number, above balance, not positive. Each failure hides the
		// keyboard, refocuses the field and stops. With 50.00 available, 50.01 is too large and 0
		// is too small.
		if (!StringUtils2.isNumber(moneyString)) {
			showResToastShort(R.string.wallet_withdraw_money);
			KeyboardUtil.hideKeyboard(this);
			tvmoney.requestFocus();
			return;
		}
		// The value is parsed only after isNumber accepts it. The comparison with avarible is done
		// in double.
		double money = Double.parseDouble(moneyString);
		if (money > walletInfo.avarible) {
			showResToastShort(R.string.wallet_withdraw_money_toolarge);
			KeyboardUtil.hideKeyboard(this);
			tvmoney.requestFocus();
			return;
		}

		if (money <= 0) {
			showResToastShort(R.string.wallet_withdraw_money_toosmall);
			KeyboardUtil.hideKeyboard(this);
			tvmoney.requestFocus();
			return;
		}

		// Created on the first submit and reused if the user retries after a failure.
		if (walletRequest == null) {
			walletRequest = new MoneyApi(this);
		}

		showLoadingView();

		walletRequest.withdraw(money, new ApiCallback<Void>() {

			@Override
			public void onError(HttpRequest<Void> request) {

				showContentView();
				// As on the wallet screen, error code -2 suppresses the toast.
				if (request.errorCode != -2)
				{
					AppUtils2.showToastById(R.string.wallet_withdraw_error, Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onResponse(HttpRequest<Void> request) {
				showContentView();
				ApiResult<Void> responseHandler = request.responseHandler;
				String message = responseHandler.message;

				// The toast uses the server message when one exists, otherwise a local success or
				// error string.
				if (responseHandler.success) {
					if (StringUtils2.isEmpty(message)) {
						message = getResources().getString(R.string.wallet_withdraw_succ);
					}
					WithdrawActivity.this.showToast(message);

					// The result must be set before finish so the caller's onActivityResult sees
					// RESULT_OK with request code 1003.
					setResult(RESULT_OK);
					finish();
				} else {
					if (StringUtils2.isEmpty(message)) {
						message = getResources().getString(R.string.wallet_withdraw_error);
					}
					WithdrawActivity.this.showToast(message);
				}
			}
		});
	}
}
