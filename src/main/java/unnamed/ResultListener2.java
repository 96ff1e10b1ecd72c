package unnamed;

/**
 * Reports progress as step out of total and delivers a result of type T.
 */
public interface ResultListener2<T> {
    void onProgress(int step, int total);
    void onData(T result);
}
