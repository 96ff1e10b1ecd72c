/*
 * Lists orders for a redeem query and lets each row copy its code or submit a status change.
 * setQuery stores the filters on a lazily built loader. createRequest builds each row view and
 * wires it to the shared copy listener. loadRecords sends a status change through a lazily built
 * PromotionApi whose callback gets this view back. Both lazy objects get the hosting context as
 * their result listener only when that context implements ResultListener, and null otherwise.
 */
package com.calnenia.merchant.view.redeeminfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.CourseListLoader2;
import unnamed.Order;
import unnamed.PagedLoader;
import unnamed.PromotionApi;
import unnamed.RedeemStatusCallback;
import unnamed.RedeemInfoItemView;
import unnamed.RedeemStatus;
import unnamed.ResultListener;
import unnamed.ResultListener2;

/**
 * Pull-to-refresh list of redeem info records.
 */
public class ListView extends LoadingPullToRefreshListView {

    public CourseListLoader2 listLoader;
    /**
     * setQuery sets this to the id filter, and loadRecords sends it as the first argument of each
     * redeem call, so redeem requests reuse the current query id.
     */
    public String keyword;
    public CopyActionListener copyListener = new CopyClickListener(this);
    public PromotionApi redeemLoader;

    public interface CopyActionListener {
        void copyRedeemCode(View view, Order order);
    }


    public void setQuery(String id, String no, RedeemStatus status) {
        keyword = id;

        // This runs before the filter writes so that listLoader is non-null on the first query as
        // well.
        createLoader();

        CourseListLoader2 loader = listLoader;
        loader.filterId = id;
        loader.filterNo = no;
        loader.filterStatus = status;
    }


    @Override
    public PagedLoader<Order> createLoader() {
        if (listLoader == null) {
            ResultListener loadingView = null;
            if (context instanceof ResultListener) {
                loadingView = (ResultListener) context;
            }

            listLoader = new CourseListLoader2(loadingView);
        }

        return listLoader;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView(Context context) {
        super(context);
    }

    @Override
    public ResultListener2 createRequest(int itemCount, Object obj, int position) {
        Order item = (Order) obj;

        return createItemView();
    }

    public ResultListener2 createItemView() {
        RedeemInfoItemView holder = new RedeemInfoItemView(context);

        // Every row shares the one copyListener, which reads its success text through this list's
        // context.
        holder.setListener(copyListener);

        return holder;
    }

    /**
     * Submits the given status for an order; the result is handled by {@link RedeemStatusCallback}.
     */
    public static void loadRecords(ListView view, Order order, RedeemStatus status) {
        if (view.redeemLoader == null) {
            ResultListener loadingView = null;
            if (view.context instanceof ResultListener) {
                loadingView = (ResultListener) view.context;
            }

            view.redeemLoader = new PromotionApi(loadingView);
        }

        // Loading is shown before the request, and the list content stays hidden while it runs
        // because isContentVisibleWhileLoading returns false.
        view.showLoading();

        // RedeemStatusCallback gets the view, order and status so the result can be matched to this
        // order.
        view.redeemLoader.redeem(view.keyword, order.id, status, new RedeemStatusCallback(view, order, status));
    }

    public static Context getListViewContext(ListView view) {
        return view.context;
    }

    public static Context getRedeemSuccessContext(ListView view) {
        return view.context;
    }

    public static Context getRedeemFailContext(ListView view) {
        return view.context;
    }

    public static Context getRedeemErrorContext(ListView view) {
        return view.context;
    }
}
