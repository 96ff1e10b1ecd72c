/*
 * Marker interface that adds nothing to BaseCallback.
 */
package unnamed;

public interface LogSink extends BaseCallback {
}
