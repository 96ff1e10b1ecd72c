package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Bounded FIFO work queue of TaskPool.
 */
public class TaskQueue<E> extends LinkedBlockingQueue<E> {

    public TaskQueue(int capacity) {
        super(capacity);
    }
}
