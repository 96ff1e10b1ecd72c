package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Creates download tasks; a task waits in the queue until it is submitted to the pool.
 */
public class TaskManager {
    public static TaskManager instance;
    public final ConcurrentLinkedQueue<PriorityTask> queue = new ConcurrentLinkedQueue<PriorityTask>();

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public DownloadTask startTask(TaskItem item, AbstractTaskListener listener) {
        item.queue = queue;
        DownloadTask task = new DownloadTask(item, listener);
        queue.offer(task);
        return task;
    }
}
