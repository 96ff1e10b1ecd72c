/*
 * Shows the store dashboard: the store's avatar and name from the session, today's visit, order
 * and money figures, and a grid of buttons that each open a store-management screen.
 * `onViewsReady` fills in only the store info from the session. `reload` also fetches the stats
 * through a `StatsLoader` that is created on first use, and both of its callbacks call
 * `showContent`. While the view is attached to a window, a local broadcast receiver for the
 * store-changed action runs the same refresh and stats load on the UI thread. The market button
 * creates `MarketRequests` the first time it is tapped and asks for join status on every tap.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.course.CourseActivity;
import com.calnenia.merchant.activity.front.FrontActivity;
import com.calnenia.merchant.activity.member.MemberActivity;
import com.calnenia.merchant.activity.share.StoreActivity;
import com.calnenia.merchant.activity.store.CardActivity;
import com.calnenia.merchant.activity.store.CommentActivity;
import com.calnenia.merchant.activity.store.CouponActivity;
import com.calnenia.merchant.activity.store.FeedbackActivity;
import com.calnenia.merchant.activity.store.OrderActivity;
import com.calnenia.merchant.activity.store.RedeemActivity;
import com.calnenia.merchant.activity.store.RetailActivity;
import com.calnenia.merchant.activity.storeinfo.InfoActivity;
import com.calnenia.merchant.activity.storeinfo.push.ListActivity;
import com.calnenia.merchant.activity.wallet.WalletActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.loading.LoadingLayout;

public class IndexView2 extends LoadingLayout
{
    @ViewInject
    public MThumbImageView imgstoreheader;

    @ViewInject
    public TextView tvstorename;

    @ViewInject
    public TextView tvtodaymember;

    @ViewInject
    public TextView tvtodayorder;

    @ViewInject
    public TextView tvtodaymoney;

    @ViewInject
    public View btnstoreset;

    @ViewInject
    public View imgshare;

    @ViewInject
    public View btnmember;

    @ViewInject
    public View btnorder;

    @ViewInject
    public View btncoupon;

    @ViewInject
    public View btnfeedback;

    @ViewInject
    public View btncourse;

    @ViewInject
    public View btnredeem;

    @ViewInject
    public View btncomment;

    @ViewInject
    public View btnwallet;

    @ViewInject
    public View btnmina;

    @ViewInject
    public View btnretail;

    @ViewInject
    public View btncard;

    @ViewInject
    public View btnmarket;

    @ViewInject
    public View btnpush;

    @ViewInject
    public View btnsetting;

    /**
     * Created on first use and then reused. The `PageHost` given to it is null when the context
     * does not implement `PageHost`.
     */
    public StatsLoader statsLoader;
    /**
     * Created on the first market tap, following the same null-`PageHost` rule as `statsLoader`.
     */
    public MarketRequests marketMenu;

    public IndexView2(Context context)
    {
        super(context);
    }

    @Override
    public boolean isContentVisibleWhileLoading()
    {
        return false;
    }

    @Override
    public int getContentLayoutId()
    {
        return R.layout.view_index;
    }

    @Override
    public void onViewsReady()
    {
        refreshStoreInfo();
    }

    @Override
    public void reload()
    {
        refreshStoreInfo();
        loadTodayStats();
    }

    @Override
    public void bindRetryListeners()
    {
        // The base retry handling is kept by calling super first; this override also wires every
        // navigation button. Both `btnstoreset` and `btnsetting` open `InfoActivity`.
        super.bindRetryListeners();

        btnstoreset.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(InfoActivity.class);
            }
        });

        imgshare.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(StoreActivity.class);
            }
        });

        btnredeem.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(RedeemActivity.class);
            }
        });

        btncoupon.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(CouponActivity.class);
            }
        });

        btnfeedback.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(FeedbackActivity.class);
            }
        });

        btncomment.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(CommentActivity.class);
            }
        });

        btnwallet.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(WalletActivity.class);
            }
        });

        btnretail.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(RetailActivity.class);
            }
        });

        btncard.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(CardActivity.class);
            }
        });

        btnorder.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(OrderActivity.class);
            }
        });

        btnmember.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(MemberActivity.class);
            }
        });

        btncourse.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(CourseActivity.class);
            }
        });

        btnmina.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(FrontActivity.class);
            }
        });

        btnmarket.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (marketMenu == null)
                {
                    PageHost pageHost = null;
                    if (context instanceof PageHost)
                    {
                        pageHost = (PageHost)context;
                    }
                    marketMenu = new MarketRequests(pageHost);
                }
                // Each tap sends a new join-status request with a fresh `MarketCallback` that
                // holds this view.
                marketMenu.getJoinStatus(new MarketCallback(IndexView2.this));
            }
        });

        btnpush.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(ListActivity.class);
            }
        });

        btnsetting.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(InfoActivity.class);
            }
        });
    }

    /**
     * When the session has no store, only the name is cleared; the header image keeps whatever it
     * showed before.
     */
    public final void refreshStoreInfo()
    {
        Store store = UserSession.get().getStore();
        if (store != null)
        {
            imgstoreheader.setImageUrl(store.head);
            tvstorename.setText(store.name);
        }
        else
        {
            tvstorename.setText("");
        }
    }

    /**
     * The action is checked inside the posted runnable, and any other action is ignored. Posting
     * with `runOnUiThread` keeps the view updates on the UI thread whichever thread delivers the
     * broadcast.
     */
    public BroadcastReceiver storeChangedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent2)
        {
            final String action = intent2.getAction();
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if ("com.calnenia.merchant.ACTION_STORE_CHANGED".equals(action))
                    {
                        refreshStoreInfo();
                        loadTodayStats();
                    }
                }
            });
        }
    };

    /**
     * Registration here is paired with unregistration in `onDetachedFromWindow`, so the receiver
     * updates the view only while it is in a window. Both calls must stay balanced.
     */
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calnenia.merchant.ACTION_STORE_CHANGED");
        Application.instance.registerLocalReceiver(storeChangedReceiver, intentFilter);
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        Application.instance.unregisterLocalReceiver(storeChangedReceiver);
    }

    /**
     * Can be called repeatedly; each call reuses the same loader and starts a new request.
     */
    public final void loadTodayStats()
    {
        if (statsLoader == null)
        {
            PageHost pageHost = null;
            if (context instanceof PageHost)
            {
                pageHost = (PageHost)context;
            }
            statsLoader = new StatsLoader(pageHost);
        }
        statsLoader.loadStats(new ApiCallback<SalesStats>()
        {
            @Override
            public void onError(HttpRequest<SalesStats> request)
            {
                // `showContent` runs before any check, so the loading state ends even when the
                // request fails.
                showContent();

                // -2: request cancelled, no toast
                if (request.errorCode != -2)
                {
                    AppUtils2.showToastById(R.string.index_data_error, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(HttpRequest<SalesStats> request)
            {
                showContent();

                ApiResult<SalesStats> responseHandler = request.responseHandler;
                SalesStats stats = request.parsed;
                String message = responseHandler.message;

                // Both the success flag and a parsed body are required. If the flag is true but
                // the parsed body is null, the code falls through to the toast below.
                if (responseHandler.success && stats != null)
                {
                    // The visit count goes into the member field, and the money is formatted by
                    // `StringUtils2.formatMoney`.
                    tvtodaymember.setText(String.valueOf(stats.visit));
                    tvtodayorder.setText(String.valueOf(stats.order));
                    tvtodaymoney.setText(StringUtils2.formatMoney(stats.money));
                    return;
                }

                // Shows the server's message, or the generic data-error string when that message
                // is empty. A duration of 0 equals `Toast.LENGTH_SHORT`.
                AppUtils2.showToastOnMain(StringUtils2.isEmpty(message) ? context.getString(R.string.index_data_error) : message, 0);
            }
        });
    }
}
