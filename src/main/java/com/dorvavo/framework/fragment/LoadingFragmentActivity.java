/*
 * Wraps whatever content view the activity sets in a RelativeLayout that stacks the content with
 * an optional empty view, an optional error view and a required loading view, all hidden at first.
 * Every setContentView overload goes through wrapContentView, which sets loadingState to 1.
 * showLoading then hides the content, empty and error views, shows the loading view and sets
 * loadingState to 2. A delayed request posts message 0 to the handler, which calls showLoadingNow
 * later. On resume, retry runs when the content is wrapped but not yet loading, or in state 5 when
 * retrying on error is allowed; tapping the error view also calls retry.
 */
package com.dorvavo.framework.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class LoadingFragmentActivity extends BaseFragmentActivity {
    public View emptyView;
    public View errorView;
    public View loadingView;
    // 0 before the content is wrapped, 1 once it is wrapped, 2 while loading
    public int loadingState = 0;
    /**
     * Message what 0 is the only message handled; showLoading(true) posts it after getLoadingDelay
     * milliseconds.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showLoadingNow();
            }
        }
    };
    public View contentView;

    public void showLoadingNow() {
        showLoading(false);
    }

    /**
     * When true, showLoading hides the content view while loading; returning false keeps the
     * content visible beneath the loading view.
     */
    public boolean shouldHideContent(){
        return true;
    }

    /**
     * By default retry only shows loading again, so a retry while already in state 2 changes
     * nothing.
     */
    public void retry() {
        showLoadingNow();
    }

    /**
     * Views added later in the RelativeLayout draw on top, so the stacking order is content,
     * empty, error, loading. Throws IllegalStateException when neither getLoadingLayoutId nor
     * getLoadingView supplies a loading view.
     */
    public final View wrapContentView(View contentView) {
        // 添加一个额外的空界面
        RelativeLayout container = new RelativeLayout(getBaseContext());
        // The background moves from the content to the container, so it stays drawn behind the
        // empty, error and loading views even while the content is hidden.
        if (contentView.getBackground() != null) {
            container.setBackground(contentView.getBackground());
            contentView.setBackground(null);
        }
        this.contentView = contentView;
        container.addView(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // A nonzero layout id wins; the getEmptyView override is asked only when no view came from
        // a layout id.
        int layoutId = getEmptyLayoutId();
        if (layoutId != 0) {
            this.emptyView = LayoutInflater.from(this)
                    .inflate(layoutId, null, false);
        }
        if (this.emptyView == null) {
            this.emptyView = getEmptyView();
        }
        if (this.emptyView != null) {
            container.addView(emptyView, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            emptyView.setVisibility(View.GONE);
        }

        layoutId = getErrorLayoutId();
        if (layoutId != 0) {
            this.errorView = LayoutInflater.from(this)
                    .inflate(layoutId, null, false);
        }
        // 添加自定义错误界面
        if (this.errorView == null) {
            this.errorView = getErrorView();
        }

        if (this.errorView != null) {
            container.addView(errorView, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            errorView.setVisibility(View.GONE);
        }

        // 添加自定义加载界面
        layoutId = getLoadingLayoutId();
        if (layoutId != 0) {
            this.loadingView = LayoutInflater.from(this)
                    .inflate(layoutId, null, false);
        }
        if (this.loadingView == null) {
            this.loadingView = getLoadingView();
        }
        if (this.loadingView == null) {
            throw new IllegalStateException("you should override getLoadingResId or getLoadingView method");
        }
        container.addView(loadingView, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        loadingView.setVisibility(View.GONE);
        // State 1 means wrapped but not loading, which is what makes onResume call retry.
        loadingState = 1;
        return container;
    }

    /**
     * With delay true, only the message is posted and no view changes yet; with the default
     * getLoadingDelay the loading view appears 500 ms later through the handler.
     */
    public void showLoading(boolean delay) {
        if (delay) {
            handler.sendEmptyMessageDelayed(0, getLoadingDelay());
            return;
        }
        // Already loading, so the visibility changes are not repeated.
        if (loadingState == 2)
            return;
        if (contentView != null) {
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
        loadingState = 2;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The error view is built only in wrapContentView, so this listener is attached only if
        // setContentView has already run when initListeners is called.
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries in state 1, or in state 5 when shouldRetryOnError allows it; states 0 and 2 do
        // nothing.
        if (shouldReloadOnResume()) {
            if (loadingState == 1) {
                retry();
            } else if (loadingState == 5 && shouldRetryOnError()) {
                retry();
            }
        }
    }

    public boolean shouldReloadOnResume() {
        return true;
    }

    public boolean shouldRetryOnError() {
        return true;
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

    /**
     * Milliseconds that showLoading(true) waits before the loading view appears.
     */
    public int getLoadingDelay() {
        return 500;
    }

    /**
     * @return Override this method to support free customization.
     */
    public View getLoadingView() {
        return null;
    }

    /**
     * @return Override this method to support free customization.
     */
    public View getErrorView() {
        return null;
    }

    /**
     * @return Override this method to support free customization.
     */
    public View getEmptyView() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(wrapContentView(LayoutInflater.from(this).inflate(layoutResID, null, false)));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapContentView(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapContentView(view), params);
    }
}
