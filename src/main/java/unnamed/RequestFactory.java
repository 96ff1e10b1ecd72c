/*
 * Lazily creates one shared RequestFactory under a lock, and wraps each request and its callback
 * in a new NetworkTask that is returned as a Cancellable.
 */
package unnamed;

public class RequestFactory {

    public static final byte[] lock = new byte[0];
    public static RequestFactory instance;

    public static final RequestFactory getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new RequestFactory();
            }
            return instance;
        }
    }

    public <TPARSED> Cancellable createRequest(final HttpRequest<TPARSED> httpRequest, final ApiCallback<TPARSED> callback) {
        NetworkTask task = new NetworkTask<TPARSED>(httpRequest, callback);
        return task;
    }
}
