/*
 * Wraps a pull-to-refresh paged list inside a LoadingLayout and switches that layout between
 * loading, content, blank and error states as pages load. createContentView builds the
 * LoadingListView, whose inner LoadingListCallback forwards each configuration question and
 * lifecycle callback to this class's overridable hooks, so subclasses customize behaviour by
 * overriding methods here. Subclasses must supply createLoader; every other hook has a default.
 * The listView field is set only in createContentView, so getItems, showData and loadIfNeeded
 * tolerate it being null, while reload, refresh, refreshList, clearData and hasMoreData assume it
 * exists.
 */
package com.dorvavo.framework.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Toast;

import com.dorvavo.framework.Application;
import com.dorvavo.framework.R;
import com.dorvavo.framework.widget.adapterview.withmodel.MListView;
import com.dorvavo.framework.widget.pulltorefresh.adapterview.withmodel.PullToRefreshListView;

import java.util.ArrayList;

import unnamed.HttpRequest;
import unnamed.PageLoadMode;
import unnamed.PageResult;
import unnamed.PagedLoader;
import unnamed.ResultListener2;

public abstract class LoadingPullToRefreshListView<T> extends LoadingLayout {
    public LoadingPullToRefreshListView(Context context) {
        super(context);
    }

    public LoadingPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 获取集合适配数据列表
     */
    public ArrayList<T> getItems() {
        // Returns null before the content view exists; the cast throws if the list returned by
        // getDataList is not an ArrayList.
        return listView != null ? (ArrayList<T>) listView.c().getDataList() : null;
    }

    /**
     * 创建请求成功监听器
     */
    public ResultListener2<T> createRequest(int page, T refItem, int keepNum) {
        // buildRequest in the callback returns whatever this gives, so without an override every
        // page request listener is null.
        return null;

    }

    /**
     * 创建加载Loader
     * 不可为空，需设定分页数据加载器
     */
    public abstract PagedLoader<T> createLoader();

    /**
     * 获取错误提示
     */
    public int getErrorMessageId() {
        // Used for the toast shown when a later page fails; returning 0 or less suppresses that
        // toast.
        return R.string.get_data_err;
    }

    /**
     * 设置ListView参数,用于子类设置ListView控件,如DividerHeight等
     *
     * @param listView
     */
    public void setupListView(MListView<T> listView) {

    }

    /**
     * Returned unchanged by buildExtraParams, which ignores its page, refItem and keepNum
     * arguments.
     */
    public ResultListener2 getExtraParams() {
        return null;
    }

    /**
     * 摘要条数。
     */
    public int getSummaryCount() {
        // Fed to getSummarySize for every page; the page arguments passed there are not used.
        return 0;
    }


    public int getFooterCount() {
        return 0;
    }

    /**
     * 获取页初始页码。
     */
    public int getDefaultPage() {
        // Returned from the list's b() override.
        return 1;
    }

    /**
     * 获取Loading View的个数。
     */
    public int getLoadingViewCount() {
        return 1;
    }

    /**
     * 获取ListView的列数。默认为1。
     */
    public int getColumnCount() {
        return 1;
    }

    /**
     * 填充数据
     *
     * @param data
     */
    public void showData(ArrayList<T> data) {
        // Before the content view exists the data is dropped, but the state is still refreshed;
        // getItems then returns null, so the layout shows blank.
        if (listView != null) {
            listView.c().setItems(data);
        }
        refreshViewState();
    }

    /**
     * 过滤数据
     *
     * @param originalData 原始加载的数据
     * @return 过滤后的数据
     */
    public ArrayList<T> filterData(ArrayList<T> originalData) {
        // Identity by default; the callback's setItems runs this before the base stores the rows,
        // so only the returned list is shown.
        return originalData;
    }

    /**
     * 刷新时调用
     */
    public void onRefreshStart() {
    }

    /**
     * 加载列表数据成功。
     */
    public void onLoadSucceeded() {
    }

    /**
     * 加载列表数据失败。
     */
    public void onLoadFailed() {
    }


    /**
     * 加载完成。
     */
    public void onLoadFinished() {
    }

    // 有数据时显示内容，否则显示空白状态
    public void refreshViewState() {
        // For example, an empty list and a null result (no content view yet) both lead to
        // showBlank; one or more rows lead to showContent.
        ArrayList<T> data = getItems();
        if (data != null && data.size() > 0) {
            showContent();
        } else {
            showBlank();
        }
    }

    public Interpolator getScrollInterpolator() {
        // Passed through createScrollInterpolator each time the list asks for one.
        return null;
    }

    public Interpolator getRefreshInterpolator() {
        return null;
    }

    /**
     * 是否允许多滚效果
     *
     * @return 默认为false
     */
    public boolean isOverScrollEnabled() {
        return false;
    }

    /**
     * 是否启用顶部更多的提示
     */
    public boolean isHeaderEnabled() {
        return false;
    }

    /**
     * 是否开启滚动预加载功能
     *
     * @return 默认为true
     */
    public boolean isPreloadEnabled() {
        return true;
    }

    /**
     * 是否开启到底自动加载功能
     *
     * @return 默认为true
     */
    public boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        // No layout id here; the content view is built in code by createContentView.
        return 0;
    }

    /**
     * 是否可刷新
     *
     * @return 默认为true
     */
    public boolean isRefreshable() {
        return true;
    }

    /**
     * 创建PullToRefreshListView
     */
    @Override
    public View createContentView() {
        // Fills the field that the other methods depend on; calling this again replaces it.
        listView = new LoadingListView(getContext());
        return listView;
    }

    /**
     * 是否允许下拉刷新
     */
    public boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    public void loadIfNeeded() {
        // The base check runs first; starting the load is skipped while the list or the value
        // returned by c() is still null.
        super.loadIfNeeded();
        if (listView != null && listView.c() != null) {
            listView.c().startLoad();
        }
    }


    /**
     * Null until createContentView runs.
     */
    public LoadingListView listView;

    @Override
    public void reload() {
        // reload and refresh take the same path here.
        listView.c().reloadData();
    }

    @Override
    public void refresh() {
        listView.c().reloadData();
    }

    /**
     * Redraws the rows without loading.
     */
    public void refreshList() {
        listView.c().adapter.notifyDataSetChanged();
    }

    /**
     * Drops the rows and any running load; the list shows blank until the next refresh.
     */
    public void clearData() {
        listView.c().clear();
        refreshViewState();
    }

    public boolean hasMoreData() {
        // The flag is read before the state refresh, so callers get its value and the layout also
        // switches to content or blank as a side effect.
        boolean result = listView.n();
        refreshViewState();
        return result;
    }


    /**
     * Inner (non-static) so its overrides can call the enclosing view's hooks.
     */
    public class LoadingListView extends PullToRefreshListView<T> {

        public LoadingListView(Context context) {
            super(context);
        }

        @Override
        public MListView<T> c(Context context, AttributeSet attrs) {
            // Returning LoadingListCallback routes every hook of the list created here to the
            // enclosing class.
            return new LoadingListCallback(context, attrs);
        }

        @Override
        public int b() {
            return getDefaultPage();
        }

        /**
         * Each override forwards to a hook of the enclosing LoadingPullToRefreshListView, dropping
         * any arguments that hook does not take.
         */
        public class LoadingListCallback extends PullToRefreshListView<T>.c {
            public LoadingListCallback(Context context, AttributeSet attrs) {
                super(context, attrs);
            }

            @Override
            public boolean canOverScroll() {
                return isOverScrollEnabled();
            }

            @Override
            public Interpolator createScrollInterpolator() {
                return getScrollInterpolator();
            }

            @Override
            public Interpolator createRefreshInterpolator() {
                return getRefreshInterpolator();
            }

            @Override
            public boolean shouldAutoLoad(boolean isPullToRefresh) {
                // isPullToRefresh is ignored; one setting applies to both kinds of load.
                return isAutoLoadEnabled();
            }

            @Override
            public int getSummarySize(int page, T refItem, int keepNum) {
                return getSummaryCount();
            }

            @Override
            public int getFooterSize() {
                return getFooterCount();
            }

            @Override
            public int getLoadingViewSize() {
                return getLoadingViewCount();
            }

            @Override
            public int getNumColumns() {
                return getColumnCount();
            }

            @Override
            public void onInit() {
                super.onInit();
                // Fixed defaults go first, then applyConfig and setupListView, so a subclass's
                // setupListView can override the divider and scroll bars.
                setDividerHeight(0);
                setHorizontalScrollBarEnabled(false);
                setVerticalScrollBarEnabled(true);
                applyConfig();
                setupListView(this);
            }

            @Override
            public ResultListener2<T> buildRequest(int page, T refItem, int keepNum) {
                // Null unless createRequest is overridden.
                ResultListener2<T> retrieve = createRequest(page, refItem, keepNum);
                return retrieve;
            }

            @Override
            public PagedLoader<T> createPagedLoader() {
                // createLoader is abstract, so a subclass must provide the loader used here.
                return createLoader();
            }

            @Override
            public ResultListener2<T> buildExtraParams(int page, T refItem, int keepNum) {
                ResultListener2<T> retrieve = getExtraParams();
                return retrieve;
            }

            @Override
            public boolean canRefresh() {
                return isRefreshable();
            }

            @Override
            public void setItems(ArrayList<T> list) {
                // Every setItems call on this list passes through filterData before the base
                // stores the rows.
                ArrayList<T> filteredList = filterData(list);
                super.setItems(filteredList);
            }

            @Override
            public void beforeRefresh(boolean fromStart) {
                super.beforeRefresh(fromStart);
                // The subclass hook runs only after the base has prepared the refresh.
                onRefreshStart();
            }

            @Override
            public void onRequestSucceeded(HttpRequest<PageResult<T>> request, PageLoadMode loadMode) {
                super.onRequestSucceeded(request, loadMode);
                // An empty first page means there is nothing to show, so blank; for example, a
                // later page adding no rows to 20 existing ones still shows content.
                if (loadMode == PageLoadMode.FirstPage
                        && getItemCount() < 1) {
                    showBlank();
                } else {
                    showContent();
                }
                onLoadSucceeded();
            }

            @Override
            public void onRequestFailed(HttpRequest<PageResult<T>> request, PageLoadMode loadMode) {
                super.onRequestFailed(request, loadMode);
                // The error screen replaces the list only when the first page failed and no rows
                // are shown; otherwise the rows stay and, unless errorCode is -2, a toast reports
                // the failure.
                if (loadMode == PageLoadMode.FirstPage
                        && getItemCount() < 1) {
                    showError();
                } else {
                    if (request.errorCode != -2) {
                        int errorId = getErrorMessageId();
                        if (errorId > 0) {
                            Toast.makeText(Application.instance, errorId, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                onLoadFailed();
            }

            @Override
            public void onLoadStart(boolean appBooted) {
                super.onLoadStart(appBooted);
                // Nothing more happens when appBooted is false; otherwise the loading state
                // appears only while the list is empty, so existing rows stay visible during a
                // reload.
                if (!appBooted) {
                    return;
                }
                if (getItemCount() < 1) {
                    showLoading();
                }
            }

            @Override
            public void onRequestFinished(HttpRequest<PageResult<T>> request, PageLoadMode loadMode) {
                super.onRequestFinished(request, loadMode);
                // Shows the content state at the end of every request, then calls the outer
                // onLoadFinished hook.
                showContent();
                onLoadFinished();
            }

            @Override
            public boolean shouldPreload(int fromDataSource) {
                return isPreloadEnabled();
            }

            @Override
            public boolean hasHeader() {
                return isHeaderEnabled();
            }

            @Override
            public boolean canPullToRefresh() {
                return isPullToRefreshEnabled();
            }
        }
    }


}
