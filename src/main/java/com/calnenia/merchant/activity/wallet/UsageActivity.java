/*
 * Quota overview showing total, used, today and remaining figures for storage, traffic and SMS.
 * loadUsage calls MoneyApi.getBalance; on success the response is stored in usageInfo, and each
 * section whose sub-object is present is filled in, with remaining computed as total minus used.
 * Each recharge button opens RechargeUsageActivity with the quota type and the formatted remaining
 * amount under request code 1003, and an OK result reloads the data. retryLoading runs the same
 * load.
 */
package com.calnenia.merchant.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import java.text.DecimalFormat;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.HttpRequest;
import unnamed.MoneyApi;
import unnamed.QuotaType;
import unnamed.StringUtils2;
import unnamed.UsageStats;

public class UsageActivity extends LoadingActivity {

    @ViewInject public TitleBar titlebar;
    @ViewInject public TextView tvstoragetotal;
    @ViewInject public TextView tvstorageused;
    @ViewInject public TextView tvstoragetoday;
    @ViewInject public TextView tvstorageremain;
    @ViewInject public View btnstoragerecharge;
    @ViewInject public TextView tvtraffictotal;
    @ViewInject public TextView tvtrafficused;
    @ViewInject public TextView tvtraffictoday;
    @ViewInject public TextView tvtrafficremain;
    @ViewInject public View btntrafficrecharge;
    @ViewInject public TextView tvsmstotal;
    @ViewInject public TextView tvsmsused;
    @ViewInject public TextView tvsmstoday;
    @ViewInject public TextView tvsmsremain;
    @ViewInject public View btnsmsrecharge;
    /**
     * Null until the first successful response; the recharge buttons read it to compute the
     * remaining amount.
     */
    public UsageStats usageInfo;
    public MoneyApi usageApi;
    /**
     * Storage and traffic show two decimals, e.g. 12.5 becomes "12.50"; SMS shows whole numbers,
     * e.g. 7 becomes "7".
     */
    public DecimalFormat storageFormat = new DecimalFormat("0.00");
    public DecimalFormat trafficFormat = new DecimalFormat("0.00");
    public DecimalFormat smsFormat = new DecimalFormat("0");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        super.initListeners();
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnstoragerecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UsageActivity.this, RechargeUsageActivity.class);
                intent.putExtra("type", QuotaType.storage.getValue());
                // Sends the remaining amount, formatted like the remain label: total 10 and used
                // 2.5 give "7.50".
                intent.putExtra("data", storageFormat.format(
                        usageInfo.storage.total - usageInfo.storage.used));
                // Request code 1003 links this launch to the reload in onActivityResult.
                startActivityForResult(intent, 1003);
            }
        });

        btntrafficrecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UsageActivity.this, RechargeUsageActivity.class);
                intent.putExtra("type", QuotaType.traffic.getValue());
                intent.putExtra("data", trafficFormat.format(
                        usageInfo.traffic.total - usageInfo.traffic.used));
                startActivityForResult(intent, 1003);
            }
        });

        btnsmsrecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UsageActivity.this, RechargeUsageActivity.class);
                intent.putExtra("type", QuotaType.sms.getValue());
                intent.putExtra("data", smsFormat.format(
                        usageInfo.sms.total - usageInfo.sms.used));
                startActivityForResult(intent, 1003);
            }
        });
    }

    @Override
    public boolean shouldLoadOnResume() {
        return true;
    }

    @Override
    public void retryLoading() {
        showLoadingView();
        loadUsage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case 1003:
                if (resultCode == RESULT_OK) {
                    // Reloads after a recharge page reports RESULT_OK.
                    loadUsage();
                }

                break;
        }
    }

    public final void loadUsage() {
        // Created on first load and reused by later loads.
        if (usageApi == null) {
            usageApi = new MoneyApi(this);
        }

        showLoadingView();
        usageApi.getBalance(new ApiCallback<UsageStats>() {
            @Override
            public void onError(HttpRequest<UsageStats> request) {
                // Switches back to the content view before any toast, so the loading view does not
                // stay on screen after an error.
                showContentView();

                // -2 is not reported with a toast.
                if (request.errorCode != -2) {
                    AppUtils2.showToastById(R.string.usage_info_error, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(HttpRequest<UsageStats> request) {
                // Show returned information.
                showContentView();
                // responseHandler carries the success flag and server message, while parsed holds
                // the decoded UsageStats.
                ApiResult<UsageStats> response = request.responseHandler;
                UsageStats data = request.parsed;

                // Only a success flag together with parsed data counts as a result; anything else
                // takes the error branch.
                if (response.success && data != null) {
                    // Process data.
                    usageInfo = data;

                    // Each section is filled only when present, so a missing section keeps the
                    // text it already had.
                    if (usageInfo.storage != null) {
                        tvstoragetotal.setText(storageFormat.format(usageInfo.storage.total));
                        tvstorageused.setText(storageFormat.format(usageInfo.storage.used));
                        tvstoragetoday.setText(storageFormat.format(usageInfo.storage.today));
                        // Remaining is computed here rather than read from the response: total 100
                        // and used 30.25 give "69.75".
                        tvstorageremain.setText(storageFormat.format(
                                usageInfo.storage.total - usageInfo.storage.used));
                    }

                    if (usageInfo.traffic != null) {
                        tvtraffictotal.setText(trafficFormat.format(usageInfo.traffic.total));
                        tvtrafficused.setText(trafficFormat.format(usageInfo.traffic.used));
                        tvtraffictoday.setText(trafficFormat.format(usageInfo.traffic.today));
                        tvtrafficremain.setText(trafficFormat.format(
                                usageInfo.traffic.total - usageInfo.traffic.used));
                    }

                    if (usageInfo.sms != null) {
                        tvsmstotal.setText(smsFormat.format(usageInfo.sms.total));
                        tvsmsused.setText(smsFormat.format(usageInfo.sms.used));
                        tvsmstoday.setText(smsFormat.format(usageInfo.sms.today));
                        tvsmsremain.setText(smsFormat.format(
                                usageInfo.sms.total - usageInfo.sms.used));
                    }
                } else {
                    // Show error.
                    String msg = response.message;

                    // The server message is shown when present; a null or empty message falls back
                    // to the generic error string.
                    if (StringUtils2.isEmpty(msg)) {
                        msg = getResources().getString(R.string.usage_info_error);
                    }

                    showError(UsageActivity.this, msg);
                }
            }
        });
    }

    /**
     * Static helper that shows the message as a toast on the given activity.
     */
    public static void showError(UsageActivity form, String msg) {
        // Display error message.
        form.showToast(msg);
    }
}
