package unnamed;

public enum  TaskStatus {
    succ(0),
    fail(1),
    cancel(2),
    doing(3);

    /**
     * The argument is discarded, so constants carry no numeric value.
     */
    private TaskStatus(int v) {
    }
}
