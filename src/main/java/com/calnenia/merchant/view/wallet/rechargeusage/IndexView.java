/*
 * Lets the user buy more of one quota type (storage, traffic or sms) by picking a plan from a
 * grid. setUsage stores the type and the current amount text and redraws the labels, and
 * onViewsReady redraws again once views exist, so either order works. reload asks for plans of the
 * stored unitType through a RechargePlanCallback. The submit button reads the grid's selected
 * plan, registers a UsageRechargeHandler as the pay manager's pending callback and sends a
 * resource recharge through the manager's MoneyApi; results arrive through those callbacks.
 */
package com.calnenia.merchant.view.wallet.rechargeusage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.MoneyApi;
import unnamed.PageHost;
import unnamed.PayManager;
import unnamed.QuotaType;
import unnamed.RechargePlanCallback;
import unnamed.UsageItem;
import unnamed.UsageRechargeHandler;
import unnamed.WalletPayListener;
import unnamed.AppUtils2;

public class IndexView extends LoadingLayout {
    @ViewInject
    public View btnsubmit;

    @ViewInject
    public View tvtraffictip;

    @ViewInject
    public TextView tvunit;

    @ViewInject
    public TextView tvnumber;

    @ViewInject
    public GridView grdplan;

    /**
     * Null until setUsage runs; reload passes it to getPlans as it stands.
     */
    public QuotaType unitType;
    /**
     * Shown as is in tvnumber; a null shows as empty text.
     */
    public String numberText;

    public MoneyApi presenter;

    public IndexView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setUsage(QuotaType unitType, String numberText) {
        this.unitType = unitType;
        this.numberText = numberText;
        refreshView();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_wallet_rechargeusage;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public void onViewsReady() {
        refreshView();
    }

    @Override
    public void reload(){
        showLoading();
        if (presenter == null) {
            // Built on first use from the hosting context when it is a PageHost, otherwise with
            // null.
            presenter = new MoneyApi(context instanceof PageHost ? (PageHost)context : null);
        }

        showLoading();
        // The plan list arrives later through RechargePlanCallback, which is given this view.
        presenter.getPlans(unitType, new RechargePlanCallback(this));
    }
    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();
        // The grid updates its selection flags before forwarding, so the new plan is already
        // marked when onPlanChanged runs.
        grdplan.setListener(new GridView.PlanSelectListener() {
            @Override
            public void onPlanSelected(View view, UsageItem plan) {
                onPlanChanged();
            }
        });
        btnsubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageItem plan = grdplan.getSelectedPlan();
                // With no plan tapped, submit only shows a toast and sends nothing.
                if (plan == null) {
                    AppUtils2.showToastById(R.string.usage_recharge_empty, Toast.LENGTH_SHORT);
                    return;
                }

                if (presenter == null) {
                    presenter = new MoneyApi(context instanceof PageHost ? (PageHost)context : null);
                }

                showLoading();
                PayManager manager = PayManager.getInstance();
                showLoading();
                // the pay result comes back through the shared pay manager
                manager.payCallback = new UsageRechargeHandler(IndexView.this);
                // Setting payCallback above replaces any earlier pending handler; the manager's
                // MoneyApi is built once, without a page host, and reused.
                if (manager.moneyApi == null) {
                    manager.moneyApi = new MoneyApi(null);
                }
                // The request carries the quota type and the plan id, not a money amount.
                manager.moneyApi.rechargeResource(unitType, plan.id,
                        new WalletPayListener(manager));
            }
        });
    }

    public final void onPlanChanged() {

    }

    public final void refreshView() {
        // unitType is null before setUsage and tvunit is null before injection, so both are
        // checked; a type other than the three leaves the unit label unchanged.
        if (unitType != null && tvunit != null) {
            if (unitType == QuotaType.storage) {
                tvunit.setText(R.string.usage_storage_unit);
            } else if (unitType == QuotaType.traffic) {
                tvunit.setText(R.string.usage_traffic_unit);
            } else if (unitType == QuotaType.sms) {
                tvunit.setText(R.string.usage_sms_unit);
            }

            // The tip is visible only for traffic; storage or sms hides it.
            if (unitType == QuotaType.traffic) {
                tvtraffictip.setVisibility(VISIBLE);
            } else {
                tvtraffictip.setVisibility(GONE);
            }
        }

        // The number text is written even when unitType is still null.
        if (tvnumber != null) {
            tvnumber.setText(numberText);
        }
    }
}
