package unnamed;

/**
 * Owner of running tasks that can cancel them all.
 */
public interface CancelableHost {
    void cancelAll();
}
