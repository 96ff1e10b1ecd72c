package unnamed;

/**
 * A screen that owns the requests it starts (see ResultListener).
 */
public interface PageHost extends ResultListener {
}
