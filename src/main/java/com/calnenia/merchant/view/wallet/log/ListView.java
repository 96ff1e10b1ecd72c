/*
 * Pull-to-refresh list of wallet log entries. A single lazily created RedeemLogRequest serves as
 * the paged loader, and each row is drawn by a new WalletLogItemView. setFilter writes the wallet
 * type, date and type onto that loader and does not itself reload.
 */
package com.calnenia.merchant.view.wallet.log;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import java.util.Date;

import unnamed.WalletType;
import unnamed.WalletType2;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.WalletLogItemView;
import unnamed.NoticeItem2;
import unnamed.RedeemLogRequest;
import unnamed.PagedLoader;

public class ListView extends LoadingPullToRefreshListView {
    public RedeemLogRequest adapter;

    @Override
    public ResultListener2 createRequest(int position, Object item, int viewType) {
        return createAdapter();
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public PagedLoader<NoticeItem2> createLoader() {
        // Created once and reused, so filter values set on it persist across loads.
        if (adapter == null) {
            adapter = new RedeemLogRequest(context instanceof ResultListener ? (ResultListener) context : null);
        }

        return adapter;
    }

    public ResultListener2 createAdapter() {
        return new WalletLogItemView(context);
    }

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(WalletType2 type, Date date, WalletType type2) {
        // Ensures the loader exists before its filter fields are written.
        createLoader();
        adapter.walletType = type;
        adapter.date = date;
        adapter.type = type2;
    }

}
