/*
 * Pull-to-refresh list of course enrollments. A UserListLoader, created on first use, holds the
 * user id. Every row is a ConsumeAdapter wired to the one shared ConsumeCallback, so cancel
 * actions from rows come back through ConsumeCallbackImpl, which keeps this list as its owner.
 */
package com.calnenia.merchant.view.member.consume;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.ConsumeAdapter;
import unnamed.CourseEnrollment;
import unnamed.MemberApi;
import unnamed.PageHost;
import unnamed.PagedLoader;
import unnamed.ResultListener2;
import unnamed.UserListLoader;

public class ListView extends LoadingPullToRefreshListView {

    public MemberApi secondaryLoader;

    public UserListLoader loader;
    public ConsumeCallback callback;

    /**
     * The argument is stored as loader.userId, so callers pass a user id here despite the
     * parameter name; createLoader runs first so loader is never null.
     */
    public void setKeyword(String keyword) {
        createLoader();
        loader.userId = keyword;
    }

    public ListView(Context context) {
        super(context);
        // Both constructors set the callback before any row exists, because createAdapter hands it
        // to every ConsumeAdapter.
        this.callback = new ConsumeCallbackImpl(this);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.callback = new ConsumeCallbackImpl(this);
    }

    @Override
    public ResultListener2 createRequest(int location, Object data, int dataSize) {
        CourseEnrollment member = (CourseEnrollment) data;
        return createAdapter();
    }

    public ResultListener2 createAdapter(){
        // Each row gets a new adapter, but all of them share this one callback instance.
        ConsumeAdapter adapter = new ConsumeAdapter(context);
        adapter.setCallback(callback);
        return adapter;
    }

    @Override
    public PagedLoader<CourseEnrollment> createLoader() {
        // Created once, so a userId set earlier stays on the same loader.
        if (loader == null){
            Context context = this.context;
            PageHost host = context instanceof PageHost ? (PageHost) context : null;
            loader = new UserListLoader(host);
        }
        return loader;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    /**
     * A row's cancel action; ConsumeCallbackImpl is the implementation created by this list.
     */
    public interface ConsumeCallback {
        void onCancel(android.view.View view, CourseEnrollment enrollment);
    }
}
