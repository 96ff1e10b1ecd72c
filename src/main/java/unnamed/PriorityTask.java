package unnamed;

/**
 * Runnable that also exposes a priority, a done state, and release and cancel hooks.
 */
public interface PriorityTask extends Runnable {

    int getPriority();

    boolean isDone();

    @Override
    void run();

    void release();

    void cancel();
}
