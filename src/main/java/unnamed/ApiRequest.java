/*
 * Builds HTTP requests for a JSON API and hands them to RequestFactory, with ApiTaskCallback
 * adding shared headers and session checks around each caller's callback. doGet serializes the
 * whole params map with Gson into a single URL-encoded q query parameter followed by c=m, while
 * doPost keeps the URL as given and stores the map and body type on the request. Both set the
 * request owner from the listener reference kept by BaseRequest and attach the caller's ApiResult
 * as the response handler. ApiTaskCallback lets the wrapped callback prepare the connection and
 * handle the response first, then adds its own headers or session step.
 */
package unnamed;

import android.widget.Toast;

import com.google.gson.Gson;
import com.calnenia.merchant.R;
import com.dorvavo.framework.Application;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

public abstract class ApiRequest<T> extends BaseRequest<T> {

          public ApiRequest(ResultListener listener) {
                    super(listener);
          }

          public <D> void doGet(CharSequence url, HashMap<String, Object> params, ApiResult<D> resultType, ApiTaskCallback<D> callback) {

                    StringBuilder sb = new StringBuilder();
                    sb.append(url.toString());
                    // Only the URL is in the builder at this point, so this picks & when the URL
                    // already has a query string: a/b?x=1 becomes a/b?x=1&q=..., while a/b becomes
                    // a/b?q=....
                    sb.append(sb.indexOf("?") >= 0 ? "&" : "?");

                    Gson gson = new Gson();
                    sb.append("q=");
                    try {
                              // An encoding failure is only printed, so the request still goes out
                              // with an empty q value followed by &c=m.
                              sb.append(URLEncoder.encode(gson.toJson(params), "UTF-8"));
                    } catch (Exception e) {
                              e.printStackTrace();
                    }

                    sb.append("&c=m");

                    HttpRequest<D> request = new HttpRequest<D>();
                    // The owner is null when there is no listener reference or when its get()
                    // returns null.
                    request.setOwner(null != listenerRef ? listenerRef.get() : null);
                    request.url = sb.toString();
                    request.method = HttpMethod.Get;
                    request.responseHandler = resultType;

                    // The factory pairs the request with the callback, and execute() starts it;
                    // results reach the caller through the callback rather than a return value.
                    RequestFactory.getInstance().createRequest(request, callback).execute();
          }

          public <D> void doGet(CharSequence url, HashMap<String, Object> params, ApiResult<D> resultType, ApiCallback<D> callback) {
                    // Lets callers pass a plain ApiCallback: it is wrapped in a LabelledCallback
                    // with a null second argument, and doGet is called again with the wrapper.
                    doGet(url, params, resultType, new LabelledCallback<D>(callback, null));
          }

          /**
           * Unlike doGet, the URL is used unchanged and params is not encoded here; it is stored
           * on the request together with bodyType for the factory-built request to send.
           */
          public <D> void doPost(CharSequence url, RequestBodyType bodyType, HashMap<String, Object> params, ApiResult<D> resultType, ApiTaskCallback<D> callback) {
                    HttpRequest<D> request = new HttpRequest<D>();
                    request.setOwner(null != listenerRef ? listenerRef.get() : null);
                    request.url = url.toString();
                    request.method = HttpMethod.Post;
                    request.params = params;
                    request.bodyType = bodyType;
                    request.responseHandler = resultType;
                    RequestFactory.getInstance().createRequest(request, callback).execute();
          }

          /**
           * 回调
           */
          public static class ApiTaskCallback<T> extends BaseTaskCallback<T> {

                    public ApiTaskCallback(ApiCallback<T> callback) {
                              super(callback);
                    }

                    @Override
                    public void onPrepareConnection(HttpURLConnection connection) {

                              // The wrapped callback sees the connection first, so the shared
                              // headers below are added after anything it sets.
                              if (null != callback) {
                                        callback.onPrepareConnection(connection);
                              }

                              // The token header is sent only while the session reports a login;
                              // the type, v and deviceid headers are sent on every request.
                              if (UserSession.get().isLogin()) {
                                        connection.addRequestProperty("token", UserSession.get().token);
                              }
                              connection.addRequestProperty("type", "0");
                              connection.addRequestProperty("v", "1.0.0");
                              connection.addRequestProperty("deviceid", AppUtils2.getDeviceId());
                    }

                    /** Transport error: errorCode -1, or -2 without network. */
                    @Override
                    public void onError(HttpRequest<T> request) {
                              // Only code -2 shows the network toast here. CardAddCallback,
                              // CommentHideCallback, InfoViewCallback and MarkReadCallback skip
                              // their own message for -2, so the user sees one message.
                              // super.onError runs for every code.
                              if (request.errorCode == -2) {
                                        Toast.makeText(Application.instance, R.string.network_invalid, Toast.LENGTH_SHORT).show();
                              }
                              super.onError(request);
                    }

                    /** Finished response: responseHandler.success/raw/message and parsed. */
                    @Override
                    public void onResponse(HttpRequest<T> request) {
                              if (null != callback)
                                        callback.onResponse(request);

                              // This check runs after the wrapped callback has handled the
                              // response, so that callback still sees the reply before
                              // loginExpired is called. A null raw does not match "2".
                              final ApiResult<T> resultType = request.responseHandler;
                              if (null != resultType && "2".equals(resultType.raw)) {
                                        UserSession.get().loginExpired();
                              }
                    }
          }
}
