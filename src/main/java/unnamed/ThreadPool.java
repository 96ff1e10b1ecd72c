package unnamed;

import java.util.HashSet;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.AbstractQueuedSynchronizer;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * ctl packs the run state into the top 3 bits and the worker count into the low 29, so one CAS
 * changes both together.
 */
public class ThreadPool { public final AtomicInteger ctl = new AtomicInteger(ctlOf(RUNNING, 0));

private static final int COUNT_BITS = Integer.SIZE - 3;

/**
 * 2^29 - 1 = 536,870,911, the largest worker count ctl can hold.
 */
private static final int CAPACITY = (1 << COUNT_BITS) - 1;

/**
 * States ascend in signed order, with RUNNING negative. Comparing whole ctl values therefore
 * orders states whatever the worker count.
 */
private static final int RUNNING = -1 << COUNT_BITS;
private static final int SHUTDOWN = 0 << COUNT_BITS;
private static final int STOP = 1 << COUNT_BITS;
private static final int TIDYING = 2 << COUNT_BITS;
private static final int TERMINATED = 3 << COUNT_BITS;

private static int runStateOf(int c) {
    return c & ~CAPACITY;
}
private static int workerCountOf(int c) {
    return c & CAPACITY;
}
private static int ctlOf(int rs, int wc) {
    return rs | wc;
}
public static boolean runStateLessThan(int c, int s) {
    return c < s;
}
public static boolean runStateAtLeast(int c, int s) {
    return c >= s;
}
public static boolean isRunning(int c) {
    return c < SHUTDOWN;
}

public final PriorityTaskQueue workQueue;

public final ReentrantLock mainLock = new ReentrantLock();

public final HashSet<Worker> workers = new HashSet<Worker>();

public final Condition termination = mainLock.newCondition();

public int largestPoolSize;

public long completedTaskCount;

public volatile ThreadFactory threadFactory;

public volatile boolean shuttingDown;

public volatile int corePoolSize;

public volatile int maximumPoolSize;

public volatile long keepAliveNanos;

/**
 * Before each task, a worker waits on unpaused under pauseLock while paused is true.
 */
public ReentrantLock pauseLock = new ReentrantLock();;

public boolean paused;

public Condition unpaused = pauseLock.newCondition();;

/**
 * Each worker is a non-reentrant lock held while it runs a task. interruptIdleWorkers can only
 * take the lock of a worker that is not running one.
 */
public final class Worker extends AbstractQueuedSynchronizer implements Runnable{
    public final Thread         thread;
    public PriorityTask         firstTask;
    public volatile long        completedTasks;

    public Worker(PriorityTask firstTask) {
        this.firstTask = firstTask;
        this.thread = threadFactory.newThread(this);
    }

    @Override
    public void run() {
        runWorker(this);
    }

    @Override
    public boolean isHeldExclusively() {
        return getState() == 1;
    }

    @Override
    public boolean tryAcquire(int unused) {
        if (compareAndSetState(0, 1)) {
            setExclusiveOwnerThread(Thread.currentThread());
            return true;
        }
        return false;
    }

    @Override
    public boolean tryRelease(int unused) {
        setExclusiveOwnerThread(null);
        setState(0);
        return true;
    }

}

public ThreadPool(int corePoolSize,
                      int maximumPoolSize,
                      long keepAliveTime,
                      TimeUnit unit,
                      PriorityTaskQueue workQueue) {
    // Rejects negative core size, max of zero or less, max below core, or negative keep-alive. A
    // null queue throws NullPointerException.
    if (corePoolSize < 0 ||
            maximumPoolSize <= 0 ||
            maximumPoolSize < corePoolSize ||
            keepAliveTime < 0)
        throw new IllegalArgumentException();
    if (workQueue == null)
        throw new NullPointerException();
    this.corePoolSize = corePoolSize;
    this.maximumPoolSize = maximumPoolSize;
    this.workQueue = workQueue;
    this.keepAliveNanos = unit.toNanos(keepAliveTime);
    this.threadFactory = new DefaultThreadFactory();
}
/**
 * Reserves a slot by CAS on the count first, then builds and starts the thread. core picks
 * corePoolSize or maximumPoolSize as the limit. Returns false if state or size forbids a new
 * worker.
 */
public final boolean addWorker(PriorityTask firstTask, boolean core) {
    retry:
    for (;;) {
        int c = ctl.get();
        int rs = runStateOf(c);

        // Check if queue empty only if necessary.
        if (rs >= SHUTDOWN &&
                ! (rs == SHUTDOWN &&
                        firstTask == null &&
                        ! workQueue.isEmpty()))
            return false;

        for (;;) {
            int wc = workerCountOf(c);
            if (wc >= CAPACITY ||
                    wc >= (core ? corePoolSize : maximumPoolSize))
                return false;
            if (ctl.compareAndSet(c, c + 1))
                break retry;
            c = ctl.get();  // Re-read ctl
            // Run state changed, so restart the outer checks; otherwise only the count moved.
            if (runStateOf(c) != rs)
                continue retry;
            // else CAS failed due to workerCount change; retry inner loop
        }
    }

    Worker w = new Worker(firstTask);
    Thread t = w.thread;

    final ReentrantLock mainLock = this.mainLock;
    mainLock.lock();
    try {
        int rs = runStateOf(ctl.get());
        // Rechecked under mainLock because shutdown may have raced the CAS. The reserved slot is
        // then given back.
        if (t == null ||
                (rs >= SHUTDOWN &&
                        ! (rs == SHUTDOWN &&
                                firstTask == null))) {
            decrementWorkerCount();
            tryTerminate();
            return false;
        }

        workers.add(w);

        int s = workers.size();
        if (s > largestPoolSize)
            largestPoolSize = s;
    } finally {
        mainLock.unlock();
    }

    t.start();

    // A thread may have been added to workers, but not yet started,
    // during transition to STOP, which could result in a missed interrupt.
    if (runStateOf(ctl.get()) == STOP && ! t.isInterrupted())
        t.interrupt();

    return true;
}
/**
 * Loops until the CAS lands. Callers only use it on a slot already counted.
 */
public final void decrementWorkerCount() {
    int c;
    do {
        c = ctl.get();
    } while (! ctl.compareAndSet(c, c - 1));
}

/**
 * Runs the first task, then pulls from the queue until getTask returns null. If a task throws,
 * completedAbruptly stays true, so the exit path decrements the count and adds a replacement.
 */
public final void runWorker(Worker w) {
    PriorityTask task = w.firstTask;
    w.firstTask = null;
    boolean completedAbruptly = true;
    try {
        while (task != null || (task = getTask()) != null) {
            w.acquire(1);
            // Clear a stale interrupt while the pool is not stopping,
            // restoring it if the pool started stopping meanwhile
            if (runStateLessThan(ctl.get(), STOP) &&
                    Thread.interrupted() &&
                    runStateAtLeast(ctl.get(), STOP))
                Thread.currentThread().interrupt();
            try {
                Thread wt = w.thread;
                pauseLock.lock();
                try {
                    while(paused){
                        unpaused.await();
                    }
                }catch (InterruptedException ie) {
                    wt.interrupt();
                } finally {
                    pauseLock.unlock();
                }
                try {
                    if(task.isActive()){
                        task.run();
                    }
                    task.release();
                } catch (RuntimeException x) {
                    throw x;
                } catch (Error x) {
                    throw x;
                } catch (Throwable x) {
                    // Checked throwables are wrapped in Error, so the worker still exits abruptly.
                    throw new Error(x);
                }
            } finally {
                task = null;
                w.completedTasks++;
                w.release(1);
            }
        }
        completedAbruptly = false;
    } finally {
        processWorkerExit(w, completedAbruptly);
    }
}
/**
 * Returns null when this worker should exit: stopping, shut down with an empty queue, above
 * maximum, or timed out while timed waits apply. The count is decremented before returning null.
 */
public final PriorityTask getTask() {
    boolean timedOut = false; // Did the last poll() time out?

    retry:
    for (;;) {
        int c = ctl.get();
        int rs = runStateOf(c);

        // Check if queue empty only if necessary.
        if (rs >= SHUTDOWN && (rs >= STOP || workQueue.isEmpty())) {
            decrementWorkerCount();
            return null;
        }

        boolean timed;
        for (;;) {
            int wc = workerCountOf(c);

            // Timed waits apply above core size, or to every worker once shuttingDown is set. With
            // core 3 and 5 workers, the two extras exit after keepAliveNanos idle.
            timed = shuttingDown || wc > corePoolSize;

            if (wc <= maximumPoolSize && ! (timedOut && timed))
                break;
            if (ctl.compareAndSet(c, c - 1))
                return null;
            c = ctl.get();  // Re-read ctl
            if (runStateOf(c) != rs)
                continue retry;
        }

        try {
            PriorityTask task = timed ?
                    workQueue.poll(keepAliveNanos, TimeUnit.NANOSECONDS) : workQueue.take();
            if (task != null)
                return task;
            timedOut = true;
        } catch (InterruptedException interrupted) {
            // An interrupt does not count as a timeout; the loop rechecks state.
            timedOut = false;
        }
    }
}

@Override
public void finalize() {
    final ReentrantLock mainLock = this.mainLock;
    mainLock.lock();
    try {
        checkShutdownAccess();
        advanceRunState(SHUTDOWN);
        interruptIdleWorkers(false);
    } finally {
        mainLock.unlock();
    }

    tryTerminate();
}
@Override
public String toString() {
    long ncompleted;
    int nworkers, nactive;
    final ReentrantLock mainLock = this.mainLock;
    mainLock.lock();
    try {
        ncompleted = completedTaskCount;
        nactive = 0;
        nworkers = workers.size();
        for (Worker w : workers) {
            ncompleted += w.completedTasks;
            if (w.isHeldExclusively())
                ++nactive;
        }
    } finally {
        mainLock.unlock();
    }
    int c = ctl.get();
    String rs = (runStateLessThan(c, SHUTDOWN) ? "Running" :
            (runStateAtLeast(c, TERMINATED) ? "Terminated" :
                    "Shutting down"));
    return super.toString() +
            "[" + rs +", pool size = " + nworkers +
            ", active threads = " + nactive +
            ", queued tasks = " + workQueue.size() +
            ", completed tasks = " + ncompleted +
            "]";
}
/**
 * Order: start a core worker below core size, else queue, else start a worker up to max. A task
 * refused at every step is only logged.
 */
public void execute(PriorityTask command) {
    if (command == null)
        throw new NullPointerException();
    int c = ctl.get();
    if (workerCountOf(c) < corePoolSize) {
        if (addWorker(command, true))
            return;
        c = ctl.get();
    }
    if (isRunning(c) && workQueue.offer(command)) {
        int recheck = ctl.get();
        // If the pool stopped after queueing, the task is taken back.
        if (! isRunning(recheck)) {
            boolean removed = workQueue.remove(command);
            tryTerminate();
            if (removed) {
                FileLogger.info("jo","the queue is full, removed");
                return;
            }
        }
        // A queued task needs at least one worker, e.g. after every worker has exited.
        if (workerCountOf(recheck) == 0)
            addWorker(null, false);
    }
    else if (!addWorker(command, false)){
        FileLogger.info("jo","the queue is full, removed");
    }
}

/**
 * Reaches TERMINATED only when workers are zero and either STOP is reached or SHUTDOWN has an
 * empty queue. Otherwise it interrupts one idle worker to pass shutdown on.
 */
public final void tryTerminate() {
    for (;;) {
        int c = ctl.get();
        if (isRunning(c) ||
                runStateAtLeast(c, TIDYING) ||
                (runStateLessThan(c, STOP) && ! workQueue.isEmpty()))
            return;
        if (workerCountOf(c) != 0) { // Eligible to terminate
            interruptIdleWorkers(true);
            return;
        }

        final ReentrantLock mainLock = this.mainLock;
        mainLock.lock();
        try {
            if (ctl.compareAndSet(c, ctlOf(TIDYING, 0))) {
                // TIDYING then TERMINATED under mainLock, then waiters on termination are woken.
                ctl.set(ctlOf(TERMINATED, 0));
                termination.signalAll();
                return;
            }
        } finally {
            mainLock.unlock();
        }
        // else retry on failed CAS
    }
}

public final void checkShutdownAccess() {
    SecurityManager security = System.getSecurityManager();
    if (security != null) {
        security.checkPermission(shutdownPermission);
        final ReentrantLock mainLock = this.mainLock;
        mainLock.lock();
        try {
            for (Worker w : workers)
                security.checkAccess(w.thread);
        } finally {
            mainLock.unlock();
        }
    }
}
/**
 * Sets the runState to at least the given state, if it
 * is not already.
 */
private void advanceRunState(int targetState) {
    for (;;) {
        int c = ctl.get();
        if (runStateAtLeast(c, targetState) ||
                ctl.compareAndSet(c, ctlOf(targetState, workerCountOf(c))))
            break;
    }
}

/**
 * Interrupts workers that are not running a task, cancelling their
 * first task if they still hold one. Ignores SecurityExceptions.
 *
 * @param onlyOne If true, interrupt at most one worker.
 */
public final void interruptIdleWorkers(boolean onlyOne) {
    final ReentrantLock mainLock = this.mainLock;
    mainLock.lock();
    try {
        for (Worker w : workers) {
            Thread t = w.thread;
            // tryAcquire fails for busy workers, so only idle ones are interrupted and have a
            // pending first task cancelled.
            if (! t.isInterrupted() && w.tryAcquire(1)) {
                try {
                    PriorityTask task = w.firstTask;
                    if(task != null){
                        task.cancel();
                    }
                    t.interrupt();
                } catch (SecurityException ignore) {
                } finally {
                    w.release(1);
                }
            }
            if (onlyOne)
                break;
        }
    } finally {
        mainLock.unlock();
    }
}

public final void processWorkerExit(Worker w, boolean completedAbruptly) {
    // On a normal exit, getTask has already decremented the count.
    if (completedAbruptly) // If abrupt, then workerCount wasn't adjusted
        decrementWorkerCount();

    final ReentrantLock mainLock = this.mainLock;
    mainLock.lock();
    try {
        completedTaskCount += w.completedTasks;
        workers.remove(w);
    } finally {
        mainLock.unlock();
    }

    tryTerminate();

    int c = ctl.get();
    if (runStateLessThan(c, STOP)) {
        if (!completedAbruptly) {
            // Keeps at least one worker while tasks remain queued, even when the minimum is zero.
            int min = shuttingDown ? 0 : corePoolSize;
            if (min == 0 && ! workQueue.isEmpty())
                min = 1;
            if (workerCountOf(c) >= min)
                return; // replacement not needed
        }
        addWorker(null, false);
    }
}

public static ThreadPool defaultPool = null;
public static final byte[] defaultLock = new byte[0];

/**
 * Shared pool with 3 core threads, 5 max and a 3-second keep-alive, created on first call under
 * defaultLock.
 */
public static final ThreadPool getDefaultPool(){
    synchronized (defaultLock){
        if(defaultPool == null){
            defaultPool = new ThreadPool(3, 5, 3, TimeUnit.SECONDS, new PriorityTaskQueue());
        }
        return defaultPool;
    }
}

public static final RuntimePermission shutdownPermission =
        new RuntimePermission("modifyThread");

/**
 * The default thread factory
 */
public static class DefaultThreadFactory implements ThreadFactory {
    public final ThreadGroup group;
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;

    public DefaultThreadFactory() {
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
        namePrefix = "ThreadPoolExecutor-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
        // Threads are non-daemon at normal priority, named with the prefix plus 1, 2, 3 and so on.
        Thread t = new Thread(group, r,
                namePrefix + threadNumber.getAndIncrement(),
                0);
        if (t.isDaemon())
            t.setDaemon(false);
        if (t.getPriority() != Thread.NORM_PRIORITY)
            t.setPriority(Thread.NORM_PRIORITY);
        return t;
    }
 }

}
