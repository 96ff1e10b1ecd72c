/*
 * Shows the wallet's available balance and turns a typed amount into a recharge request. The
 * balance can arrive before or after the layout's views are injected, so setWallet and
 * onViewsReady each write it once both the text view and the wallet are present. A submit click
 * checks the amount, registers a RechargeResultHandler as the pay manager's pending callback, and
 * asks the manager's MoneyApi to recharge. The outcome comes back later through that shared
 * callback, not as a return value here.
 */
package com.calnenia.merchant.view.wallet.recharge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.IncomeStats;
import unnamed.MoneyApi;
import unnamed.PageHost;
import unnamed.PayManager;
import unnamed.RechargeResultHandler;
import unnamed.StringUtils;
import unnamed.WalletPayCallback;
import unnamed.AppUtils2;
import unnamed.StringUtils2;

public class IndexView extends LoadingLayout {
    @ViewInject
    public View btnsubmit;

    @ViewInject
    public TextView tvbalance;

    @ViewInject
    public EditText tvmoney;

    public IncomeStats wallet;
    public MoneyApi presenter;

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public boolean isAutoLoad() {
        // Nothing loads on its own here; reload below only switches to the loading state.
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_wallet_recharge;
    }

    @Override
    public void onViewsReady() {
        if (tvbalance != null && wallet != null) {
            tvbalance.setText(String.valueOf(wallet.avarible));
        }
    }

    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();
        // btnsubmit is used without a null check, so it must already be injected when the
        // framework binds listeners.
        btnsubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexView.this.onSubmitClick();
            }
        });
    }

    public void setWallet(IncomeStats wallet) {
        this.wallet = wallet;
        if (tvbalance != null && this.wallet != null) {
            tvbalance.setText(String.valueOf(this.wallet.avarible));
        }
    }

    private void onSubmitClick() {
        String text = StringUtils.getText(tvmoney);
        // The three checks below share one toast: "" stops here, "abc" stops at the number check
        // and "0" at the sign check, while "12.5" passes as 12.5.
        if (StringUtils2.isEmpty(text)) {
            AppUtils2.showToastById(R.string.wallet_recharge_empty, Toast.LENGTH_SHORT);
            return;
        }

        if (!StringUtils2.isNumber(text)) {
            AppUtils2.showToastById(R.string.wallet_recharge_empty, Toast.LENGTH_SHORT);
            return;
        }
        double amount = Double.parseDouble(text);
        if (amount <= 0) {
            AppUtils2.showToastById(R.string.wallet_recharge_empty, Toast.LENGTH_SHORT);
            return;
        }

        if (presenter == null) {
            // The hosting context is passed only when it is a PageHost, otherwise null.
            presenter = new MoneyApi(context instanceof PageHost ? (PageHost)context : null);
        }

        showLoading();
        PayManager manager = PayManager.getInstance();
        showLoading();
        // the pay result comes back through the shared pay manager
        manager.payCallback = new RechargeResultHandler(this);
        // Assigning payCallback above replaces any earlier pending handler, so a second submit
        // before a result arrives takes the result. The manager's MoneyApi is built once, without
        // a page host, and reused by later requests.
        if (manager.moneyApi == null) {
            manager.moneyApi = new MoneyApi(null);
        }
        manager.moneyApi.recharge(amount, new WalletPayCallback(manager));
    }

    @Override
    public void reload() {
        // Only the loading state is shown; no data is requested here.
        showLoading();
    }
}
