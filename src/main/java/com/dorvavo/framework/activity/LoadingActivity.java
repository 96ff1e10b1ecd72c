/*
 * Wraps an activity's content in a RelativeLayout together with empty, error and loading views,
 * and shows one of them at a time. Every setContentView overload wraps before calling
 * BaseActivity, so initPage and initListeners run after the wrapper views exist. The state field
 * records what is shown: wrapping sets 1, showLoadingView sets 2, showContentView sets 4 and
 * showErrorView sets 5. Clicks on the empty or error view, and optionally onResume, go through
 * retryLoading.
 */
package com.dorvavo.framework.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorvavo.framework.widget.loading.BlankView;
import com.dorvavo.framework.widget.loading.ErrorView;
import com.dorvavo.framework.widget.loading.LoadingView;

public abstract class LoadingActivity extends BaseActivity {

    public View emptyView;
    public View loadingView;
    public View errorView;
    public View contentView;
    public int state = 0;

    /**
     * Children are added in the order content, empty, error, loading, so later views draw above
     * earlier ones. The content's background moves to the container so it still shows when the
     * content is hidden.
     */
    public final View wrapWithStateViews(View contentView) {
        RelativeLayout container = new RelativeLayout(getBaseContext());
        if (contentView.getBackground() != null) {
            container.setBackground(contentView.getBackground());
            contentView.setBackground(null);
        }
        this.contentView = contentView;
        container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int emptyResId = getEmptyLayoutId();
        // A layout id of 0 means no resource, so the matching create method supplies the view
        // instead; the empty and error views may end up null and are then skipped.
        if (emptyResId != 0) {
            emptyView = LayoutInflater.from(this).inflate(emptyResId, null, false);
        }
        if (emptyView == null) {
            emptyView = createEmptyView();
        }
        if (emptyView != null) {
            container.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView.setVisibility(View.GONE);
        }
        int errorResId = getErrorLayoutId();
        if (errorResId != 0) {
            errorView = LayoutInflater.from(this).inflate(errorResId, null, false);
        }
        if (errorView == null) {
            errorView = createErrorView();
        }
        if (errorView != null) {
            container.addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            errorView.setVisibility(View.GONE);
        }
        int loadingResId = getLoadingLayoutId();
        if (loadingResId != 0) {
            loadingView = LayoutInflater.from(this).inflate(loadingResId, null, false);
        }
        if (loadingView == null) {
            loadingView = createLoadingView();
        }
        if (loadingView != null) {
            container.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            loadingView.setVisibility(View.GONE);
        } else {
            // Unlike the empty and error views, the loading view is required, so a null result
            // throws.
            throw new IllegalStateException(
                    "you should override getLoadingResId or getLoadingView method");
        }
        state = 1;
        return container;
    }

    public boolean canRetryOnResume() {
        return true;
    }

    public boolean shouldLoadOnResume() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldLoadOnResume()) {
            // Reloads only right after wrapping or after an error when canRetryOnResume allows it;
            // the loading and content states are left as they are.
            if (state == 1 || (state == 5 && canRetryOnResume())) {
                retryLoading();
            }
        }
    }

    public int getEmptyLayoutId() {
        return 0;
    }

    public int getErrorLayoutId() {
        return 0;
    }

    public int getLoadingLayoutId() {
        return 0;
    }

    public View createLoadingView() {
        return new LoadingView(this);
    }

    public View createEmptyView() {
        return new BlankView(this);
    }

    public View createErrorView() {
        return new ErrorView(this);
    }

    public void showContentView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        state = 4;
    }

    public void showErrorView() {
        // Returns early when the error view is already showing, so repeated failures do not redo
        // the visibility changes.
        if (state == 5) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        state = 5;
    }

    public boolean shouldHideContent() {
        return false;
    }

    public void showLoadingView() {
        if (state == 2) {
            return;
        }
        if (contentView != null) {
            // By default the content stays visible underneath the loading view unless
            // shouldHideContent returns true.
            contentView.setVisibility(shouldHideContent() ? View.GONE : View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        state = 2;
    }

    public void retryLoading() {
        // The base version only switches to the loading view and never changes state to 4 or 5
        // itself.
        showLoadingView();
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the root's XML layout params are dropped; wrapStateViews
        // then adds the view with MATCH_PARENT.
        View content = inflater.inflate(layoutResID, null, false);
        super.setContentView(wrapWithStateViews(content));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapWithStateViews(view));
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        // The params apply to the wrapping container, not to the content view, which is always
        // added with MATCH_PARENT.
        super.setContentView(wrapWithStateViews(view), params);
    }

    @Override
    public void initListeners() {
        // The whole empty or error view is clickable and calls retryLoading, so a tap anywhere on
        // it retries.
        if (emptyView != null) {
            emptyView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    retryLoading();
                }
            });
        }
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    retryLoading();
                }
            });
        }
    }
}
