package unnamed;

import java.lang.ref.WeakReference;

/**
 * Base of the API classes: holds the owner of the requests weakly.
 */
public abstract class BaseRequest<T> {

    protected WeakReference<ResultListener> listenerRef;

    public BaseRequest(ResultListener listener) {
        listenerRef = new WeakReference<ResultListener>(listener);
    }
}
