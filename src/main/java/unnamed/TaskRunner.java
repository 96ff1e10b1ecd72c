/*
 * Runnable that calls dispatchLayouts on its ActivityLayoutRegistry each time it runs.
 */
package unnamed;

public class TaskRunner implements Runnable {
    public final ActivityLayoutRegistry owner;

    @Override
    public void run() {
        owner.dispatchLayouts();
    }

    public TaskRunner(ActivityLayoutRegistry registry) {
        owner = registry;
    }
}
