package unnamed;

/**
 * Listener a BottomDialog hands its dismissal to.
 */
public interface DialogCallback {
}
