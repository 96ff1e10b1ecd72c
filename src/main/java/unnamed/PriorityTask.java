package unnamed;

/**
 * Runnable that also exposes a priority, an active (not cancelled) state, and release and cancel hooks.
 */
public interface PriorityTask extends Runnable {

    int getPriority();

    boolean isActive();

    @Override
    void run();

    void release();

    void cancel();
}
