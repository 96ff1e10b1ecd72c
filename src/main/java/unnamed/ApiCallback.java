package unnamed;

import java.net.HttpURLConnection;

/**
 * Base request callback with no-op lifecycle hooks; subclasses must implement onError (called by
 * NetworkTask on a transport error: errorCode -1, or -2 without network) and onResponse (called
 * with the finished response: responseHandler.success/message/raw and parsed). Copies made by
 * clone are shallow.
 */
public abstract class ApiCallback<TPARSED> implements EntityHolder<HttpRequest<TPARSED>>, Cloneable {

    public PageLoadMode state;

    public ApiCallback() {
        // Every new callback starts on the first page.
        this.state = PageLoadMode.FirstPage;
    }

    /**
     * 解析响应数据
     */
    public TPARSED parseResponse(HttpRequest<TPARSED> params, String result) {
        ApiResult<TPARSED> loader = params.responseHandler;
        // Without a response handler, the raw response string is returned through an unchecked
        // cast, so a non-String TPARSED needs a handler.
        return loader != null ? loader.parse(result) : (TPARSED) result;
    }

    public PageLoadMode getState() {
        return state;
    }

    public void setState(PageLoadMode state) {
        this.state = state;
    }

    public void onPrepareConnection(HttpURLConnection conn) {
    }

    public void onStart(HttpRequest<TPARSED> params) {
    }

    public void onReset() {
    }

    public void onConnected(HttpURLConnection conn) {
    }

    public void onBeforeRequest(HttpRequest<TPARSED> params) {
    }

    public void onProcessed(HttpRequest<TPARSED> params) {
    }

    @Override
    public ApiCallback<TPARSED> clone() {
        ApiCallback<TPARSED> ret = null;
        try {
            // The class implements Cloneable, so super.clone does not throw here.
            ret = (ApiCallback<TPARSED>) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return ret;
    }

    public void onCancel(HttpRequest<TPARSED> params) {

    }

    public abstract void onError(HttpRequest<TPARSED> params);

    public abstract void onResponse(HttpRequest<TPARSED> params);

    public void onFinish(HttpRequest<TPARSED> params) {
    }

}
