/*
 * Base for loading a list page by page over HTTP. refresh marks the callback as FirstPage and
 * calls fetch, which builds a GET URL from the subclass's buildUrl plus a "q" parameter holding
 * URL-encoded JSON of buildParams. It then wraps the caller's callback via createCallback and runs
 * it through RequestFactory. CacheCallback forwards request events to the caller's callback and,
 * on each response, calls onPageLoaded so the shared page counter advances. The parser from
 * createSource is built lazily and reused, and the host is held weakly.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvavo.framework.Application;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

public abstract class PagedLoader<T> {

    /**
     * Number of pages loaded so far; it is also the index requested for the next non-first page.
     */
    public int page = 0;
    public String baseUrl = "";
    /**
     * Parser cache filled on first getSource call and reused by every later request.
     */
    public ApiResult<PageResult<T>> source;
    /**
     * Weak so a pending loader does not keep its host alive; getHost may return null once it is
     * collected.
     */
    public WeakReference<ResultListener> hostRef;

    //region ========== 抽象方法 ==========

    public PagedLoader(ResultListener host) {
        hostRef = new WeakReference<>(host);
    }

    /**
     * 获取数据解析器
     * @return 返回数据解析器
     **/
    public abstract ApiResult<PageResult<T>> createSource();

    /**
     * 获取指定按页码获取数据的链接地址
     * @param callback 请求回调
     * @param pageIndex 页号
     * @return 返回链接地址
     **/
    public String buildUrl(ApiCallback<PageResult<T>> callback, int pageIndex) {
        return null;
    }

    /**
     * 回调子类已加载的数据
     * @param result 查询结果
     * @param state 加载模式
     **/
    public void onPageLoaded(PageResult<T> result, PageLoadMode state) {
        // Example: refresh loads index 0 and sets page to 1; the next non-first fetch requests
        // index 1 and then sets page to 2.
        if (state == PageLoadMode.FirstPage) this.page = 1;
        else this.page ++;
    }

    //endregion ========================

    //region ==========对外提供接口==========

    /**
     * 加载缓存数据
     * @param callback 数据回调处理接口
     * @return 返回是否成功
     **/
    public boolean loadFromCache(ApiCallback<PageResult<T>> callback) {
        // Only tags the callback with CachePage; no data is read here and the result is always
        // true.
        if (callback != null) callback.setState(PageLoadMode.CachePage);
        return true;
    }

    /**
     * 加载网络数据
     * @param callback 数据回调处理接口
     **/
    public void fetch(final ApiCallback<PageResult<T>> callback) {
        // The cast means fetch works only when the concrete class is a DefaultPagedLoader,
        // otherwise it throws ClassCastException.
        DefaultPagedLoader loader = (DefaultPagedLoader) this;
        // 恒为 false，POST 分支不会执行
        if (HttpMethod.Get == HttpMethod.Post) {
            HttpRequest request = new HttpRequest<>();
            request.url = buildPageUrl(callback);
            request.responseHandler = getSource();
            request.setOwner(getHost());
            request.method = HttpMethod.Post;
            request.setBodyType(RequestBodyType.TEXT);
            callback.getState();
            request.setParams((HashMap) null);
            ApiCallback requestCallback = loader.createCallback(callback);
            RequestFactory.getInstance().createRequest(request, requestCallback).execute();
        } else {
            HttpRequest request = new HttpRequest<>();
            StringBuilder builder = new StringBuilder();
            builder.append(buildPageUrl(callback));
            // Picks the separator by whether the base URL already has a query: "/list" becomes
            // "/list?q=…", "/list?a=1" becomes "/list?a=1&q=…".
            builder.append(builder.indexOf("?") >= 0 ? "&" : "?");
            // FirstPage sends index 0 so a refresh restarts regardless of the counter; other
            // states send the current page.
            HashMap params = loader.buildParams(callback,
                    callback.getState() == PageLoadMode.FirstPage ? 0 : this.page);
            // All parameters travel as one JSON object; if encoding fails the URL still ends
            // "q=&c=m" with an empty value.
            builder.append("q=");
            try {
                builder.append(URLEncoder.encode(new Gson().toJson(params), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fixed "c=m" pair is always appended after the JSON parameter.
            request.url = builder.append("&c=m").toString();
            request.responseHandler = getSource();
            request.setOwner(getHost());
            ApiCallback requestCallback = loader.createCallback(callback);
            RequestFactory.getInstance().createRequest(request, requestCallback).execute();
        }
    }

    /**
     * 刷新数据
     * @param forceReload 是否先加载缓存数据
     * @param callback 数据回调处理接口
     * @return 返回是否成功
     **/
    public boolean refresh(boolean forceReload, ApiCallback<PageResult<T>> callback) {
        // The cache load gets a clone so its CachePage state does not overwrite the FirstPage
        // state set next on the caller's callback.
        if (forceReload) loadFromCache(callback != null ? callback.clone() : null);
        if (callback != null) callback.setState(PageLoadMode.FirstPage);
        fetch(callback);
        return true;
    }

    //endregion ========================

    public ResultListener getHost() {
        // Null when no reference was set or the host has been garbage collected.
        return hostRef != null ? hostRef.get() : null;
    }

    public String buildPageUrl(ApiCallback<PageResult<T>> callback) {
        // Same page rule as the parameters in fetch, so URL and JSON body use the same index.
        int page = callback.getState() == PageLoadMode.FirstPage ? 0 : this.page;
        return buildUrl(callback, page);
    }

    // 获取数据源
    public final ApiResult<PageResult<T>> getSource() {
        // Created lazily so subclasses can build the parser after their own fields are set; it is
        // never rebuilt.
        if (source == null) this.source = createSource();
        return source;
    }


    // 数据加载接口回调代理缓存类变量
    public static class CacheCallback<T> extends ApiCallback<PageResult<T>> {

        /**
         * Loader whose page counter is advanced after each successful response; may be null.
         */
        public PagedLoader<T> loader;
        public ApiCallback<PageResult<T>> delegate;

        public CacheCallback(PagedLoader<T> loader, ApiCallback<PageResult<T>> callback) {
            this.loader = loader;
            this.delegate = callback;
        }

        // 读取缓存数据 (no cache is kept: a list error goes on to the delegate)
        public String getCachedData() {
            return null;
        }

        public PageResult<T> parseResponse2(HttpRequest<PageResult<T>> request, String response) {
            // Parsing order: delegate first, then the request's parser, else the raw string cast
            // as the result.
            if (this.delegate != null) return this.delegate.parseResponse(request, response);
            return (PageResult<T>) (request.responseHandler != null ? request.responseHandler.parse(response) : (Object) response);
        }

        @Override
        public PageLoadMode getState() {
            // With no delegate the callback behaves as a first-page load.
            return this.delegate != null ? this.delegate.getState() : PageLoadMode.FirstPage;
        }

        @Override
        public void setState(PageLoadMode value) {
            if (this.delegate != null) this.delegate.setState(value);
        }

        @Override
        public void onStart(HttpRequest<PageResult<T>> request) {
            if (this.delegate != null) this.delegate.onStart(request);
        }

        @Override
        public void onConnected(HttpURLConnection conn) {
            if (this.delegate != null) this.delegate.onConnected(conn);
        }

        @Override
        public void onBeforeRequest(HttpRequest<PageResult<T>> request) {
            if (this.delegate != null) this.delegate.onBeforeRequest(request);
        }

        @Override
        public void onError(HttpRequest<PageResult<T>> request) {
            // Set by the assignment inside the test below, so it is true only when cached text was
            // found and replayed.
            boolean hasCache = false;

            // The cache is read only when the application manager reports debug mode.
            if (Application.instance.getManager().isDebug()) {
                String html = getCachedData();
                // Cached text is replayed as a normal response, which also advances the loader's
                // page counter through onResponse.
                if (hasCache = !TextUtils.isEmpty(html)) {
                    request.parsed = parseResponse2(request, html);
                    onResponse(request);
                }
            }
            // The delegate sees the error only when no cached text stood in for the response.
            if (!hasCache && delegate != null) this.delegate.onError(request);
        }

        @Override
        public void onProcessed(HttpRequest<PageResult<T>> request) {
            if (this.delegate != null) this.delegate.onProcessed(request);
        }

        @Override
        public void onResponse(HttpRequest<PageResult<T>> request) {
            // Delegate handles the result first and reads the state before the page counter moves.
            if (this.delegate != null) this.delegate.onResponse(request);
            // Runs even with no delegate, so paging state advances for every response routed
            // through this wrapper.
            if (this.loader != null) this.loader.onPageLoaded(request.parsed, this.getState());
        }

        @Override
        public void onCancel(HttpRequest<PageResult<T>> request) {
            if (this.delegate != null) this.delegate.onCancel(request);
        }

        @Override
        public void onFinish(HttpRequest<PageResult<T>> request) {
            if (this.delegate != null) this.delegate.onFinish(request);
        }

    }

}
