/*
 * Paged pull-to-refresh list of Course2 records fetched by a KeywordSearchLoader, with one
 * FollowItemView per row. While attached to a window, it listens for the local follow-changed
 * broadcast and copies the new followed flag into the matching loaded item on the UI thread.
 * setKeyword stores the search keyword on the loader, creating the loader first when needed.
 */
package com.calnenia.merchant.view.follow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;

import com.calnenia.merchant.Application;
import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import java.util.ArrayList;

import unnamed.FollowItemView;
import unnamed.KeywordSearchLoader;
import unnamed.PagedLoader;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.Course2;

public class ListView extends LoadingPullToRefreshListView {

    /**
     * Created once by createLoader and returned on every later call, so the keyword set on it
     * stays in place.
     */
    public KeywordSearchLoader presenter;

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public PagedLoader<Course2> createLoader() {
        if (presenter == null) {
            ResultListener host = context instanceof ResultListener ? (ResultListener) context : null;
            presenter = new KeywordSearchLoader(host);
        }
        return presenter;
    }

    @Override
    public ResultListener2 createRequest(int viewType, Object data, int position) {
        Course2 item = (Course2) data;

        // Every row gets a new FollowItemView, whatever its viewType, data or position.
        return newItemView();
    }

    public ResultListener2 newItemView() {
        return new FollowItemView(context);
    }


    public void setKeyword(String keyword) {
        // Ensures presenter is non-null before the keyword is written to it.
        createLoader();
        presenter.keyword = keyword;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens on attach and is undone in onDetachedFromWindow, so the receiver is
        // active only while the list is in a window.
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("com.calnenia.merchant.ACTION_FOLLOW_CHANGED");
        Application.instance.registerLocalReceiver(followReceiver, localFilter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Application.instance.unregisterLocalReceiver(followReceiver);
    }

    /**
     * Receives the follow-changed broadcast and hands the work to the UI thread.
     */
    public BroadcastReceiver followReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            final String action = intent.getAction();
            // The action is read on the calling thread, but the item update and reload run through
            // runOnUiThread.
            postToUi(ListView.this, new Runnable() {
                @Override
                public void run() {
                    if ("com.calnenia.merchant.ACTION_FOLLOW_CHANGED".equals(action)) {
                        // The changed store comes from the "data" extra as a Course2.
                        Course2 store = (Course2) intent.getSerializableExtra("data");
                        applyFollowChange(ListView.this, store);
                    }
                }
            });
        }
    };

    /**
     * Scans the loaded items in order and updates only the first one whose id matches, then asks
     * the list to load if needed. Example: items A, B, C and a change for B with followed true
     * sets B.followed to true and stops the loop. If no id matches, nothing happens.
     */
    public static void applyFollowChange(ListView listView, Course2 info) {
        ArrayList<Course2> list = listView.getItems();
        // When no items have been loaded yet, there is nothing to update.
        if (list == null) return;

        for (Course2 item : list) {
            if (item.id.equals(info.id)) {
                item.followed = info.followed;
                listView.loadIfNeeded();
                break;
            }
        }
    }

    public static void postToUi(ListView listView, Runnable task) {
        listView.runOnUiThread(task);
    }
}
