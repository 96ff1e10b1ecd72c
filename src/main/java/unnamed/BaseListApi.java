package unnamed;

/**
 * Base of the list loaders: each gives buildUrl, buildParams and createSource.
 */
public abstract class BaseListApi<T> extends DefaultPagedLoader<T> {

    public BaseListApi(ResultListener host) {
        super(host);
    }
}
