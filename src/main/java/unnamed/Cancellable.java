package unnamed;

/**
 * A submitted task: execute starts it, cancel stops it.
 */
public interface Cancellable {
    void execute();

    void cancel();
}
