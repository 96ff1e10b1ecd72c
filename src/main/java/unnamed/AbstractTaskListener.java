package unnamed;

/**
 * Only onError and onSuccess must be implemented; other hooks default to no-ops.
 */
public abstract class AbstractTaskListener implements EntityHolder<TaskItem> {

    public void onStart() {}

    public void reset() {}

    public void onItem(TaskItem item) {}

    public abstract void onError(TaskItem item);

    public abstract void onSuccess(TaskItem item);

    public void onFinish() {}
    
}
