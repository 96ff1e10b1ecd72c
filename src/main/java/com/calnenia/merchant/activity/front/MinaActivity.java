/*
 * Mini program page. loadMinaStatus fetches the status and keeps the response in info. It shows
 * the status in the title bar and enables or disables the QR code and publish buttons from it.
 * Three buttons each start their own request and callback: bind calls loadStats with
 * ShareInfoCallback2, publish calls switchStore with MinaPublishCallback, and QR code calls
 * loadProfile with MinaQrCodeCallback. All requests share one StoreApi, which is created on first
 * need. The static helpers forward to the toast methods or to share().
 */
package com.calnenia.merchant.activity.front;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.BaseShareActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.HttpRequest;
import unnamed.MinaPublishCallback;
import unnamed.MinaQrCodeCallback;
import unnamed.MiniProgramStatus;
import unnamed.ShareInfo;
import unnamed.ShareInfoCallback2;
import unnamed.StatusResponse;
import unnamed.StoreApi;
import unnamed.StringUtils2;

/**
 * 功能描述：小程序页面入口.
 *
 * <p>先查询小程序状态，并按状态激活或禁用【生成小程序码】和【发布】按钮.</p>
 * */
public class MinaActivity extends BaseShareActivity {
    @ViewInject
    public Button btnbind;
    @ViewInject
    public Button btnqrcode;
    @ViewInject
    public Button btnpublish;

    /**
     * Shared by the status load and all three button handlers. Whichever runs first creates it.
     */
    public StoreApi presenter;
    /**
     * Holds the last status response that came back successful with a body; it is replaced only in
     * that case.
     */
    public StatusResponse info;

    @ViewInject
    public TitleBar titlebar;

    /**
     * The static helpers come in two forms with identical bodies: the resource forms call
     * showResToastShort and the text forms call showToast, so their names only mark intent at call
     * sites.
     */
    public static void showStatusRes(MinaActivity activity, int resId) {
        activity.showResToastShort(resId);
    }

    public static void showStatus(MinaActivity activity, String text) {
        activity.showToast(text);
    }

    /**
     * Forwards share info to the inherited share() method.
     */
    public static void showResult(MinaActivity activity, ShareInfo data) {
        activity.share(data);
    }

    public static void showFailRes(MinaActivity activity, int resId) {
        activity.showResToastShort(resId);
    }

    public static void showFail(MinaActivity activity, String text) {
        activity.showToast(text);
    }

    public static void showSuccessRes(MinaActivity activity, int resId) {
        activity.showResToastShort(resId);
    }

    public static void showSuccess(MinaActivity activity, String text) {
        activity.showToast(text);
    }

    public static void showWarnRes(MinaActivity activity, int resId) {
        activity.showResToastShort(resId);
    }

    public static void showWarn(MinaActivity activity, String text) {
        activity.showToast(text);
    }

    public static void showError(MinaActivity activity, String text) {
        activity.showToast(text);
    }

    @Override
    public boolean shouldLoadOnResume() {
        // Returning true reloads the status on every resume, so button states follow changes made
        // elsewhere.
        return true;
    }

    @Override
    public void retryLoading() {
        showLoadingView();
        // Retrying is just a fresh status load.
        loadMinaStatus();
    }

    /**
     * 功能描述：初始化布局。
     */
    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        // Base share listeners are kept by calling super before this page's buttons are wired.
        super.initListeners();
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MinaActivity.this.finish();
            }
        });
        btnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler creates the presenter only if it is still null, then shows the
                // loading view before sending its request.
                if (presenter == null) {
                    presenter = new StoreApi(MinaActivity.this);
                }
                showLoadingView();
                presenter.loadStats(new ShareInfoCallback2(MinaActivity.this));
            }
        });
        btnpublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter == null) {
                    presenter = new StoreApi(MinaActivity.this);
                }
                showLoadingView();
                presenter.switchStore(new MinaPublishCallback(MinaActivity.this));
            }
        });
        btnqrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter == null) {
                    presenter = new StoreApi(MinaActivity.this);
                }
                showLoadingView();
                presenter.loadProfile(new MinaQrCodeCallback(MinaActivity.this));
            }
        });

    }

    /**
     * Asks StoreApi.loadItems for the mini program status and handles the reply inline. The error
     * path and the response path both leave the content view showing. On success, the status
     * drives the button states; otherwise a warning toast explains the failure.
     */
    public final void loadMinaStatus() {
        if (presenter == null) {
            presenter = new StoreApi(this);
        }
        showLoadingView();
        presenter.loadItems(new ApiCallback<StatusResponse>() {
            @Override
            public void onError(HttpRequest<StatusResponse> request) {
                // The content view is restored first on the error path so the loading view does
                // not stay up.
                MinaActivity.this.showContentView();
                // An errorCode of -2 restores the content silently; any other code shows the
                // status-failure string.
                if (request.errorCode != -2) {
                    showSuccessRes(MinaActivity.this, R.string.storeinfo_front_mina_status_fail);
                }
            }

            @Override
            public void onResponse(HttpRequest<StatusResponse> request) {
                // The content view is restored before the reply is inspected, whatever its
                // outcome.
                MinaActivity.this.showContentView();
                ApiResult responseHandler = request.responseHandler;
                StatusResponse parsed = request.parsed;
                // The status is applied in onResponse, but only when the response handler reports
                // success and a parsed body exists. Otherwise a warning is shown.
                if (responseHandler.success && parsed != null) {
                    info = parsed;
                    // The title bar's right text shows the status's toString() form.
                    titlebar.setRightText(info.getStatus().toString());
                    if (info != null) {
                        // The statuses are compared by getValue(). Any status whose value is at
                        // least bind's value enables the QR code button, bind itself included. A
                        // status with a smaller value disables it.
                        if (info.getStatus().getValue() >= MiniProgramStatus.bind.getValue()) {
                            btnqrcode.setEnabled(true);
                        } else {
                            btnqrcode.setEnabled(false);
                        }
                        // Publish is enabled only for exactly submitcode, compared by reference;
                        // every other status disables it.
                        if (info.getStatus() == MiniProgramStatus.submitcode) {
                            btnpublish.setEnabled(true);
                        } else {
                            btnpublish.setEnabled(false);
                        }
                    } else {
                        btnpublish.setEnabled(false);
                        btnqrcode.setEnabled(false);
                    }
                } else {
                    // The server message is preferred. When StringUtils2 finds it empty, the local
                    // status-failure string is shown instead through showWarn.
                    String msg = responseHandler.message;
                    if (StringUtils2.isEmpty(msg)) {
                        msg = getString(R.string.storeinfo_front_mina_status_fail);
                    }
                    showWarn(MinaActivity.this, msg);
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here; the injected views come from it.
        setContentView(R.layout.activity_front_mina);
    }
}
