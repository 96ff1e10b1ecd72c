/*
 * Shows a paged, pull-to-refresh list of redeem campaigns and keeps each row's taken count in sync
 * with local broadcasts. One PagedDataLoader is created lazily and reused, and every row gets a
 * fresh RedeemListItemView. While the view is attached to a window it listens for the take action,
 * finds the campaign by id, increments its taken counter and redraws the list with the same items.
 */
package com.calnenia.merchant.view.redeem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;

import com.calnenia.merchant.Application;
import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import java.util.ArrayList;

import unnamed.PagedDataLoader;
import unnamed.PagedLoader;
import unnamed.RedeemListItemView;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.RetailCampaign;

public class ListView extends LoadingPullToRefreshListView
{
    /**
     * Reused across refreshes, so each call to `createLoader` returns the same loader.
     */
    public PagedDataLoader loader;

    public ListView(Context context)
    {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean isContentVisibleWhileLoading()
    {
        return false;
    }

    @Override
    public PagedLoader<RetailCampaign> createLoader()
    {
        if(this.loader == null)
        {
            // The loader's listener is the context only when it implements ResultListener,
            // otherwise null.
            this.loader = new PagedDataLoader((this.context instanceof ResultListener) ? (ResultListener)this.context : null);
        }
        return this.loader;
    }

    @Override
    public ResultListener2 createRequest(int position, Object data, int viewType)
    {
        RetailCampaign item = (RetailCampaign) data;
        // Every call builds a new row view whatever the position or view type, so rows are not
        // typed by data.
        return this.newItemView();
    }

    public ResultListener2 newItemView()
    {
        return new RedeemListItemView(this.context);
    }

    public BroadcastReceiver actionReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, final Intent intent)
        {
            final String action = intent.getAction();
            // Handling is deferred through runOnUiThread instead of touching the items inside
            // onReceive. action and intent are captured for that later run.
            ListView.this.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Only the take action is handled. The broadcast must carry the campaign id in
                    // the "id" extra.
                    if ("com.calnenia.merchant.ACTION_REDEEM_TAKE".equals(action))
                    {
                        String id = intent.getStringExtra("id");
                        ListView.this.markTaken(id);
                    }
                }
            });
        }
    };

    protected void markTaken(String id)
    {
        ArrayList<RetailCampaign> items = this.getItems();
        if (items != null)
        {
            for (RetailCampaign item : items)
            {
                // A null id from the broadcast simply matches no item. A matching item with null
                // `data` is skipped and the search goes on.
                if (item.id.equals(id))
                {
                    RetailCampaign.Quota data = item.data;
                    if(data != null)
                    {
                        data.taked++;
                        // The local count is bumped first, then the rows are redrawn.
                        this.showData(items);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calnenia.merchant.ACTION_REDEEM_TAKE");
        // Registering on attach and unregistering on detach ties the receiver to the window
        // lifetime, so detached lists get no updates.
        Application.instance.registerLocalReceiver(this.actionReceiver, filter);
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        Application.instance.unregisterLocalReceiver(this.actionReceiver);
    }
}
