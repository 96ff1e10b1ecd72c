package unnamed;

import java.util.HashMap;

/**
 * PagedLoader whose page requests carry their params in q; they go out with the API headers
 * (ApiTaskCallback) and report through a CacheCallback, which advances the page.
 */
public abstract class DefaultPagedLoader<T> extends PagedLoader<T> {

    public DefaultPagedLoader(ResultListener host) {
        super(host);
    }

    public abstract HashMap<String, Object> buildParams(ApiCallback<PageResult<T>> callback, int page);

    public ApiCallback<PageResult<T>> createCallback(ApiCallback<PageResult<T>> callback) {
        return new ApiRequest.ApiTaskCallback<PageResult<T>>(new CacheCallback<T>(this, callback));
    }
}
