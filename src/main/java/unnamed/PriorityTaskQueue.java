/*
 * Blocking queue whose comparator sorts by descending getPriority(), so the task with the highest
 * priority is taken first; equal priorities have no fixed order.
 */
package unnamed;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Work queue of ThreadPool: higher getPriority() runs first.
 */
public class PriorityTaskQueue extends PriorityBlockingQueue<PriorityTask> {

    public PriorityTaskQueue() {
        // 11 is only the starting capacity, and the queue grows as needed.
        super(11, new Comparator<PriorityTask>() {
            @Override
            public int compare(PriorityTask a, PriorityTask b) {
                return b.getPriority() - a.getPriority();
            }
        });
    }
}
