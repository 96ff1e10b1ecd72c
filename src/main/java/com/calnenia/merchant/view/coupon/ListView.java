/*
 * Pull-to-refresh list of coupons. Pages load through a lazily built ListPageLoader, and each row
 * gets a new CouponItemView. Every row is given forwardingListener, which passes each call on to
 * the listener most recently set. Rows created before setListener therefore still reach a listener
 * set later.
 */
package com.calnenia.merchant.view.coupon;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.Coupon;
import unnamed.CouponItemView;
import unnamed.ListPageLoader;
import unnamed.PageHost;
import unnamed.PagedLoader;
import unnamed.ResultListener2;

public class ListView extends LoadingPullToRefreshListView {

    public interface ActionListener {
        boolean onKeywordSubmit(String keyword);

        void onCouponChanged(Coupon coupon, boolean spec);

        boolean canLoadMore();
    }

    public ActionListener listener;

    /**
     * Created on the first createLoader call and returned on every later call.
     */
    public ListPageLoader presenter;

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    /**
     * With no listener set, keyword submit and canLoadMore answer false, and coupon changes are
     * dropped.
     */
    public ActionListener forwardingListener = new ActionListener() {
        @Override
        public boolean onKeywordSubmit(String keyword) {
            if (listener != null) {
                return listener.onKeywordSubmit(keyword);
            }

            return false;
        }

        @Override
        public void onCouponChanged(Coupon coupon, boolean spec) {
            if (listener != null) {
                listener.onCouponChanged(coupon, spec);
            }
        }

        @Override
        public boolean canLoadMore() {
            if (listener != null) {
                return listener.canLoadMore();
            }

            return false;
        }
    };

    @Override
    public PagedLoader<Coupon> createLoader() {
        if (presenter == null) {
            Context ctx = context;
            // A context that does not implement PageHost gives the loader a null host.
            PageHost host = (ctx instanceof PageHost) ? (PageHost) ctx : null;
            presenter = new ListPageLoader(host);
        }
        return presenter;
    }

    public ResultListener2 createAdapter() {
        CouponItemView view = new CouponItemView(context);
        view.setSelectListener(forwardingListener);
        return view;
    }

    @Override
    public ResultListener2 createRequest(int position, Object model, int type) {
        return createAdapter();
    }

}
