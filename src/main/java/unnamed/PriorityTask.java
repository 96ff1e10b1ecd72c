package unnamed;

/**
 * Runnable that also exposes a priority, a done state, and execute and cancel hooks.
 */
public interface PriorityTask extends Runnable {

    int getPriority();

    boolean isDone();

    @Override
    void run();

    void execute();

    void cancel();
}
