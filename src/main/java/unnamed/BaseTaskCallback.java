/*
 * Wraps another ApiCallback and forwards every hook to it when it is not null. Subclasses can
 * override a hook and call super to keep the forwarding. Without a wrapped callback,
 * parseResponse, getState and setState fall back to the inherited ApiCallback behaviour, while
 * every other hook does nothing.
 */
package unnamed;

import java.net.HttpURLConnection;

/**
 * Callback that forwards every hook to the wrapped callback.
 */
public class BaseTaskCallback<T> extends ApiCallback<T> {

    protected ApiCallback<T> callback;

    public BaseTaskCallback(ApiCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public T parseResponse(HttpRequest<T> request, String result) {
        // Without a wrapped callback the inherited parser still runs, so responses are parsed
        // either way.
        return callback != null ? callback.parseResponse(request, result) : super.parseResponse(request, result);
    }

    @Override
    public PageLoadMode getState() {
        return callback != null ? callback.getState() : super.getState();
    }

    @Override
    public void setState(PageLoadMode state) {
        // The state lives in the wrapped callback when there is one, so the wrapper and the
        // wrapped callback share a single state.
        if (callback != null) callback.setState(state);
        else super.setState(state);
    }

    @Override
    public void onPrepareConnection(HttpURLConnection conn) {
        if (callback != null) callback.onPrepareConnection(conn);
    }

    @Override
    public void onStart(HttpRequest<T> request) {
        if (callback != null) callback.onStart(request);
    }

    @Override
    public void onReset() {
        if (callback != null) callback.onReset();
    }

    @Override
    public void onConnected(HttpURLConnection conn) {
        if (callback != null) callback.onConnected(conn);
    }

    @Override
    public void onBeforeRequest(HttpRequest<T> request) {
        if (callback != null) callback.onBeforeRequest(request);
    }

    @Override
    public void onProcessed(HttpRequest<T> request) {
        if (callback != null) callback.onProcessed(request);
    }

    @Override
    public void onCancel(HttpRequest<T> request) {
        if (callback != null) callback.onCancel(request);
    }

    /** Transport error (request.errorCode -1, or -2 without network). */
    @Override
    public void onError(HttpRequest<T> request) {
        // Subclasses that override this and skip super stop the wrapped callback from seeing the
        // error.
        if (callback != null) callback.onError(request);
    }

    /** Finished response: request.responseHandler and request.parsed hold the result. */
    @Override
    public void onResponse(HttpRequest<T> request) {
        if (callback != null) callback.onResponse(request);
    }

    @Override
    public void onFinish(HttpRequest<T> request) {
        if (callback != null) callback.onFinish(request);
    }
}
