/*
 * Gives each thread its own ConcurrentLinkedQueue, created the first time that thread calls get().
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PendingQueueHolder extends ThreadLocal {
    @Override
    public Object initialValue() {
        return new ConcurrentLinkedQueue<>();
    }

    public PendingQueueHolder(EventBus eventBus) {
    }
}
