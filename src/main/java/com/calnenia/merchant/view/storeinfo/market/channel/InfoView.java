/*
 * Shows one retail channel's name, order count, order amount and profit, passes the same info to a
 * tab view, and lets the user stop the channel. Data arrives through setInfo, which stores and
 * renders it, and onViewsReady renders whatever is held once the layout is inflated. The stop
 * button asks for confirmation, then switches to the loading state and sends a removal request
 * through a lazily built StoreApi3, handing the result to a ChannelStopCallback that holds this
 * view.
 */
package com.calnenia.merchant.view.storeinfo.market.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.ResultListener;
import unnamed.AppUtils2;
import unnamed.ChannelStopCallback;
import unnamed.RetailJoinInfo;
import unnamed.StoreApi3;

public class InfoView extends LoadingLayout {

    @ViewInject
    public TextView tvname;

    @ViewInject
    public TextView tvordernum;

    @ViewInject
    public TextView tvordermoney;

    @ViewInject
    public TextView tvprofit;

    @ViewInject
    public TabView uvtabview;

    @ViewInject
    public Button btnstop;

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Kept so the stop handler can read its id and rendering can be repeated; null until setInfo
     * is called.
     */
    public RetailJoinInfo info;
    public void setInfo(RetailJoinInfo info) {
        this.info = info;
        refreshInfo();
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_storeinfo_market_channel_info;
    }

    @Override
    public void onViewsReady() {
        refreshInfo();
    }

    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();
        btnstop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // No channel has been bound yet, so there is no id to stop and no dialog is shown.
                if (info == null) {
                    return;
                }

                AppUtils2.showAlertDialog(context,
                        R.string.storeinfo_market_channelinfo_stop_confirm,
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The API object is built on the first confirmed stop and reused
                                // for later ones.
                                if (presenter == null) {
                                    // The API only gets a host when the context is one
                                    Context hostContext = context;
                                    ResultListener host = hostContext instanceof ResultListener ? (ResultListener) hostContext : null;
                                    presenter = new StoreApi3(host);
                                }

                                // Loading is shown before the request; leaving that state is left
                                // to ChannelStopCallback, which receives this view.
                                showLoading();
                                presenter.removeStores(info.id, new ChannelStopCallback(InfoView.this));
                            }
                        });
            }
        });
    }

    public final void refreshInfo() {
        // Without info there is nothing to render, so the fields keep their current text.
        if (info == null) {
            return;
        }

        tvname.setText(info.name);
        tvordernum.setText(String.valueOf(info.ordernum));
        tvordermoney.setText(String.valueOf(info.ordermoney));
        tvprofit.setText(String.valueOf(info.profit));
        uvtabview.setInfo(info);
    }

    public StoreApi3 presenter;
}
