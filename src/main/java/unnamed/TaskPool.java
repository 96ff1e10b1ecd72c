package unnamed;

import java.util.HashSet;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.AbstractQueuedSynchronizer;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 自定义线程池实现
 */
public class TaskPool {

    /*
     * Overview.
     * Worker线程
     *
     * 所有任务都是以Runnable对象的形式传入的，并且最终是采用Worker对象的run()方法来执行的。
     * Worker继承了AQS实现 Exclusion Locks 排他锁
     *
     * Thread.start()和Thread.run()的区别
     * Thread.start()才是用来创建线程的, 此方法通知“CPU”线程已经准备好, 可以运行了.
     * 创建完成后，当再次获取CPU时间片时会自动执行run()中的内容; 而Thread.run()则就是一个普通的方法, 没有任何线程上的意义;
     *
     * Control 状态. Thread Pool的control state是一个原子整数ctl，同时打包了两个概念
     *   workerCount, 有效线程的计数
     *   runState   , 线程池的运行状态
     *
     *  RUNNING
     *  接受新任务和处理排队的任务
     *
     *  SHUTDOWN
     *  不接受新任务，但处理排队的任务
     *
     *  STOP
     *  不接受新任务，不处理排队的任务
     *
     *  TIDYING
     *  所有任务都被终止，workerCount为零
     *
     *  TERMINATED
     *  终极状态
     *
     * 这些值之间的数字顺序是重要的，以允许有序的比较。
     *
     * RUNNING:    -1 << 29 = 11100000000000000000000000000000
     * SHUTDOWN:    0 << 29 = 00000000000000000000000000000000
     * STOP    :    1 << 29 = 00100000000000000000000000000000
     * TIDYING :    2 << 29 = 01000000000000000000000000000000
     * TERMINATED:  3 << 29 = 01100000000000000000000000000000
     */

    /**
     * The main pool control state, ctl, is an atomic integer packing
     * two conceptual fields
     *   workerCount, indicating the effective number of threads
     *   runState,    indicating whether running, shutting down etc
     *
     * In order to pack them into one int, we limit workerCount to
     * (2^29)-1 (about 500 million) threads rather than (2^31)-1 (2
     * billion) otherwise representable.
     *
     * The workerCount is the number of workers that have been
     * permitted to start and not permitted to stop.  The value may be
     * transiently different from the actual number of live threads,
     * for example when a ThreadFactory fails to create a thread when
     * asked, and when exiting threads are still performing
     * bookkeeping before terminating. The user-visible pool size is
     * reported as the current size of the workers set.
     */
    public final AtomicInteger ctl = new AtomicInteger(RUNNING);
    /**
     * Top 3 bits hold runState; the low 29 bits hold workerCount.
     */
    private static final int COUNT_BITS = Integer.SIZE - 3;
    /**
     * 0x1FFFFFFF = 536,870,911. c & CAPACITY gives the count and c & ~CAPACITY gives the state.
     * For example, RUNNING with 3 workers is 0xE0000003.
     */
    private static final int CAPACITY   = (1 << COUNT_BITS) - 1;   //(1 << 29) -1

    // runState is stored in the high-order bits
    private static final int RUNNING    = -1 << COUNT_BITS; // 0xe0000000

    /**
     * As signed ints RUNNING < SHUTDOWN < STOP < TIDYING < TERMINATED, so states compare by plain
     * integer order.
     */
    private static final int SHUTDOWN   =  0 << COUNT_BITS;
    private static final int STOP       =  1 << COUNT_BITS;
    private static final int TIDYING    =  2 << COUNT_BITS;
    private static final int TERMINATED =  3 << COUNT_BITS;

    /*
     * Bit field accessors that don't require unpacking ctl.
     * These depend on the bit layout and on workerCount being never negative.
     */

    public static boolean runStateLessThan(int c, int s) {
        // Whole ctl values compare correctly because the count never carries into the state bits.
        // For example, STOP|5 = 0x20000005 is still below TIDYING = 0x40000000.
        return c < s;
    }

    public static boolean runStateAtLeast(int c, int s) {
        return c >= s;
    }

    public static boolean isRunning(int c) {
        // RUNNING is the only negative state, so a running ctl is negative whatever the count.
        return c < SHUTDOWN;
    }


    /**
     * The queue used for holding tasks and handing off to worker
     * threads.  We do not require that workQueue.poll() returning
     * null necessarily means that workQueue.isEmpty(), so rely
     * solely on isEmpty to see if the queue is empty (which we must
     * do for example when deciding whether to transition from
     * SHUTDOWN to TIDYING).
     */
    public final TaskQueue<Runnable> workQueue;

    /**
     * Lock held on access to workers set and related bookkeeping.
     * It serializes interruptIdleWorkers, which avoids unnecessary
     * interrupt storms, and simplifies the bookkeeping of
     * largestPoolSize etc.
     * ReentrantLock 可重入锁
     */
    public final ReentrantLock mainLock = new ReentrantLock();

    /**
     * Set containing all worker threads in pool. Accessed only when holding mainLock.
     */
    public final HashSet<Worker> workers = new HashSet<Worker>();

    /**
     * Signalled when the pool reaches the TERMINATED state.
     */
    public final Condition termination = mainLock.newCondition();

    /**
     * Tracks largest attained pool size. Accessed only under mainLock.
     */
    public int largestPoolSize;

    /**
     * Counter for completed tasks. Updated only on termination of
     * worker threads. Accessed only under mainLock.
     * 完成的任务个数，只有线程完全终止后
     */
    public long completedTaskCount;

    /*
     * All user control parameters are declared as volatiles so that
     * ongoing actions are based on freshest values, but without need
     * for locking.
     * 线程池所有的控制，都是可见性的，为了同步的策略，但是没有枷锁
     */

    /**
     * Factory for new threads. All threads are created using this
     * factory (via method addWorker).  All callers must be prepared
     * for addWorker to fail.  Even though it is not
     * treated as an error, failure to create threads may result in
     * new tasks being rejected or existing ones remaining stuck in
     * the queue.
     */
    public volatile ThreadFactory threadFactory;

    /**
     * Timeout in nanoseconds for idle threads waiting for work.
     * Threads use this timeout when there are more than corePoolSize
     * present or if allowCoreTimeout. Otherwise they wait
     * forever for new work.
     */
    public volatile long keepAliveTime;

    /**
     * If false (default), core threads stay alive even when idle.
     * If true, core threads use keepAliveTime to time out waiting
     * for work.
     *  核心线程是否需要包活
     */
    public volatile boolean allowCoreTimeout;

    /**
     * Core pool size is the minimum number of workers to keep alive
     * (and not allow to time out etc) unless allowCoreTimeout
     * is set, in which case the minimum is zero.
     */
    public volatile int corePoolSize;

    /**
     * Maximum pool size. Note that the actual maximum is internally
     * bounded by CAPACITY.
     */
    public volatile int maximumPoolSize;

    /**
     * Permission required by checkShutdownAccess. Callers additionally
     * need permission to access each thread in the worker set.
     */
    public static final RuntimePermission shutdownPerm = new RuntimePermission("modifyThread");

    /**
     * Class Worker mainly maintains interrupt control state for
     * threads running tasks, along with other minor bookkeeping.
     * This class opportunistically extends AbstractQueuedSynchronizer
     * to simplify acquiring and releasing a lock surrounding each
     * task execution.  This protects against interrupts that are
     * intended to wake up a worker thread waiting for a task from
     * instead interrupting a task being run.  It is a simple
     * non-reentrant mutual exclusion lock.
     */
    public final class Worker extends AbstractQueuedSynchronizer implements Runnable
    {
        /** Thread this worker is running in.  Null if factory fails. */
        public final Thread thread;
        /** Initial task to run.  Possibly null. */
        public Runnable firstTask;
        /** Per-thread task counter */
        public volatile long completedTasks;

        /**
         * Creates with given first task and thread from threadFactory.
         * @param firstTask the first task (null if none)
         */
        public Worker(Runnable firstTask) {
            this.firstTask = firstTask;
            // Passing this makes the new thread run Worker.run. The factory may return null, and
            // addWorker backs out in that case.
            this.thread = threadFactory.newThread(this);
        }

        /** Delegates main run loop to outer runWorker  */
        @Override
        public void run() {
            runWorker(this);
        }

        // Lock methods
        //
        // The value 0 represents the unlocked state.
        // The value 1 represents the locked state.

        @Override
        public boolean isHeldExclusively() {
            return getState() == 1;
        }

        @Override
        public boolean tryAcquire(int unused) {
            // Non-reentrant: the CAS from 0 to 1 fails even for the thread that owns the lock.
            // interruptIdleWorkers relies on this to skip workers that are running a task.
            if (compareAndSetState(0, 1)) {
                setExclusiveOwnerThread(Thread.currentThread());
                return true;
            }
            return false;
        }

        @Override
        public boolean tryRelease(int unused) {
            // There is no owner check, so any thread can release.
            setExclusiveOwnerThread(null);
            setState(0);
            return true;
        }
    }


    /**
     * Counts a new worker in and starts its thread, unless the pool
     * state or the size limit forbids it.
     * @return true if the worker was started
     */
    public final boolean addWorker(Runnable firstTask, boolean core) {
        // Phase one reserves a slot in workerCount by CAS. Phase two creates and registers the
        // thread.
        retry:
        for (;;) {
            int c = ctl.get();
            // Past RUNNING, the only worker allowed is one with no first task, while SHUTDOWN
            // holds and the queue still has tasks, so queued work can drain.
            int rs = c & ~CAPACITY;

            // Check if queue empty only if necessary.
            if (rs >= SHUTDOWN &&
                    ! (rs == SHUTDOWN &&
                            firstTask == null &&
                            ! workQueue.isEmpty()))
                return false;

            for (;;) {
                int wc = c & CAPACITY;
                // The limit is re-read on every pass because both pool sizes are volatile and may
                // change between retries.
                if (wc >= CAPACITY || wc >= (core ? corePoolSize : maximumPoolSize))
                    return false;
                // The CAS fails if either the count or the state changed. The re-read below tells
                // which one changed.
                if (ctl.compareAndSet(c, c + 1))
                    break retry;
                c = ctl.get();  // Re-read ctl
                if ((c & ~CAPACITY) != rs)
                    continue retry;
                // else CAS failed due to workerCount change; retry inner loop
            }
        }

        // The count is already incremented here, so every failure path below must decrement it
        // again.
        Worker w = new Worker(firstTask);
        final Thread t = w.thread;
        final ReentrantLock mainLock = this.mainLock;
        mainLock.lock();
        try {
            // Recheck while holding lock.
            // Back out on ThreadFactory failure or if
            // shut down before lock acquired.
            int rs = ctl.get() & ~CAPACITY;

            // Rechecked under mainLock because a shutdown may have happened after the CAS.
            if (t != null &&
                    (rs < SHUTDOWN ||
                            (rs == SHUTDOWN && firstTask == null))) {
                workers.add(w);
                int s = workers.size();
                if (s > largestPoolSize)
                    largestPoolSize = s;
            } else {
                // Undo the reservation. A lower count may now allow termination, so tryTerminate
                // runs.
                decrementWorkerCount();
                tryTerminate();//退出
                return false;
            }
        } finally {
            mainLock.unlock();
        }
        // Started outside mainLock; the worker is already in workers and counted.
        t.start();
        // a pool that stopped meanwhile must see the new thread interrupted
        if ((ctl.get() & ~CAPACITY) == STOP && !t.isInterrupted())
            t.interrupt();
        return true;
    }

    /**
     * CAS loop so concurrent changes are not lost. Each call must match an earlier increment,
     * because the state comparisons need the count to stay non-negative.
     */
    public final void decrementWorkerCount() {
        int c;
        do {
            c = ctl.get();
        } while (! ctl.compareAndSet(c, c - 1));
    }


    /**
     * Performs blocking or timed wait for a task, depending on the
     * current configuration settings, or returns null if this worker
     * must exit because of any of:
     * 1. There are more than maximumPoolSize workers.
     * 2. The pool is stopped.
     * 3. The pool is shutdown and the queue is empty.
     * 4. This worker timed out waiting for a task, and timed-out
     *    workers are subject to termination (that is,
     *    {@code allowCoreTimeout || workerCount > corePoolSize}).
     * @return task, or null if the worker must exit, in which case
     *         workerCount is decremented
     */
    public final Runnable getTask() {
        // Carried across passes, so the next pass knows the last poll expired before deciding to
        // cull this worker.
        boolean timedOut = false; // Did the last poll() time out?//检测超时计算

        retry:
        for (;;) {
            int c = ctl.get();
            int rs = c & ~CAPACITY;

            // Check if queue empty only if necessary.
            if (rs >= SHUTDOWN && (rs >= STOP || workQueue.isEmpty())) {
                // The count is dropped here, so runWorker exits with completedAbruptly false and
                // no second decrement happens.
                decrementWorkerCount();
                return null;
            }

            boolean timed;
            for (;;) {
                int wc = c & CAPACITY;

                //检测是不是需要用到包活
                // Are workers subject to culling?
                timed = allowCoreTimeout || wc > corePoolSize;

                // Example: core 2, max 4, 3 workers, allowCoreTimeout false. timed is true, and
                // after one empty poll of keepAliveTime the count drops to 2 and this worker
                // returns null.
                if (wc <= maximumPoolSize && ! (timedOut && timed))
                    break;
                // With a CAS, two idle workers that saw the same count cannot both retire on it;
                // the loser re-reads and re-evaluates.
                if (ctl.compareAndSet(c, c - 1))
                    return null;
                c = ctl.get();  // Re-read ctl
                if ((c & ~CAPACITY) != rs)
                    continue retry;
                // else CAS failed due to workerCount change; retry inner loop
            }

            try {
                // 如果使用到包活，则在指定的时间内等待
                Runnable r = timed ?
                        workQueue.poll(keepAliveTime, TimeUnit.NANOSECONDS) :
                        workQueue.take();
                if (r != null)
                    return r;
                // A null result is treated as a timeout, and culling is decided on the next pass
                // after the state is rechecked.
                timedOut = true;
            } catch (InterruptedException interrupted) {
                // An interrupt, as sent by interruptIdleWorkers, resets the timeout and loops back
                // to re-read the state.
                timedOut = false;
            }
        }
    }


    /**
     * Main worker run loop.  Repeatedly gets tasks from queue and
     * executes them.
     *
     * 1. We may start out with an initial task, in which case we
     * don't need to get the first one. Otherwise we get tasks from
     * getTask. If it returns null then the worker exits due to changed
     * pool state or configuration parameters.  Other exits result from
     * exception throws in external code, in which case completedAbruptly
     * holds, which usually leads processWorkerExit to replace this thread.
     * 从getTask返回的结果为null的时候，该方法才会退出
     *
     * 2. Before running any task, the lock is acquired to prevent
     * other pool interrupts while the task is executing.
     *
     * 3. While the pool is paused, the worker waits before running the task.
     *
     * 4. We separately handle RuntimeException, Error and arbitrary
     * Throwables. Because we cannot rethrow Throwables within
     * Runnable.run, we wrap them within Errors on the way out (to the
     * thread's UncaughtExceptionHandler).  Any thrown exception also
     * causes thread to die.
     *
     * @param w the worker
     */
    public final void runWorker(Worker w) {
        Thread wt = w.thread;
        Runnable task = w.firstTask;
        // Cleared so the worker does not keep the first task after it runs.
        w.firstTask = null;
        // Stays true if a task throws. processWorkerExit then decrements the count itself and
        // starts a replacement.
        boolean completedAbruptly = true;
        try {
            // A null from getTask means the count was already decremented for this worker.
            while (task != null || (task = getTask()) != null) {
                // Held while the task runs, so tryAcquire in interruptIdleWorkers fails and a
                // running task is not interrupted as idle.
                w.acquire(1);
                // Clear an interrupt left over while the pool is not
                // stopping; recheck to keep it if the pool stopped meanwhile.
                if (runStateLessThan(ctl.get(), STOP) &&
                        Thread.interrupted() &&
                        runStateAtLeast(ctl.get(), STOP))
                    Thread.currentThread().interrupt();

                try {
                    // wait while the pool is paused
                    pauseLock.lock();
                    try {
                        // The worker lock is held while paused, so paused workers count as active
                        // in toString and are skipped by idle interrupts.
                        while (paused)
                            unpaused.await();
                    } catch (InterruptedException ignored) {
                        // restore the interrupt status
                        wt.interrupt();
                    } finally {
                        pauseLock.unlock();
                    }
                    task.run();
                } catch (RuntimeException x) {
                    throw x;
                } catch (Error x) {
                    throw x;
                } catch (Throwable x) {
                    // Runnable.run cannot throw checked throwables, so they leave wrapped in an
                    // Error.
                    throw new Error(x);
                } finally {
                    // Counted and unlocked even when the task throws, so the worker is idle again
                    // before exiting.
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
     * Shuts the pool down when it is no longer referenced.
     */
    @Override
    public void finalize() {
        final ReentrantLock mainLock = this.mainLock;
        mainLock.lock();
        try {
            // Throws before any state change if permission is denied.
            checkShutdownAccess();
            int c;
            // Moves to SHUTDOWN and keeps the count, for example 0xE0000003 becomes 0x00000003.
            // The loop stops if the state is already at least SHUTDOWN.
            do {
                c = ctl.get();
            } while (! runStateAtLeast(c, SHUTDOWN) &&
                    ! ctl.compareAndSet(c, SHUTDOWN | (c & CAPACITY)));
            // Wakes waiting workers so getTask sees SHUTDOWN; workers running tasks finish them
            // first.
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
        mainLock.lock();
        try {
            // Total equals tasks from exited workers plus live workers' counters. Active means the
            // worker lock is held, either while running a task or while paused.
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
        final String status;
        // TIDYING is reported as "Shutting down".
        if (runStateLessThan(c, SHUTDOWN))
            status = "Running";
        else if (runStateAtLeast(c, TERMINATED))
            status = "Terminated";
        else
            status = "Shutting down";
        return super.toString() +
                "[" + status +
                ", pool size = " + nworkers +
                ", active threads = " + nactive +
                ", queued tasks = " + workQueue.size() +
                ", completed tasks = " + ncompleted +
                "]";
    }

    public TaskPool(int corePoolSize, int maximumPoolSize,
                              long keepAliveTime, TimeUnit unit,
                              TaskQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        if (corePoolSize < 0 ||
                maximumPoolSize <= 0 ||
                maximumPoolSize < corePoolSize ||
                keepAliveTime < 0)
            throw new IllegalArgumentException();
        if (workQueue == null || threadFactory == null)
            throw new NullPointerException();
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
        this.workQueue = workQueue;
        // Stored in nanoseconds, for example 60 SECONDS becomes 60,000,000,000.
        this.keepAliveTime = unit.toNanos(keepAliveTime);
        this.threadFactory = threadFactory;
    }

    /**
     * Performs bookkeeping for an exiting worker thread.
     * @param w the worker
     * @param completedAbruptly if the worker died due to user exception
     */
    public final void processWorkerExit(Worker w, boolean completedAbruptly) {
        // Only an abrupt exit skipped the decrement in getTask.
        if (completedAbruptly) // If abrupt, then workerCount wasn't adjusted
            decrementWorkerCount();

        final ReentrantLock mainLock = this.mainLock;
        mainLock.lock();
        try {
            // The worker's count is folded into the total before removal so the total never drops.
            completedTaskCount += w.completedTasks;
            workers.remove(w);
        } finally {
            mainLock.unlock();
        }

        tryTerminate();

        int c = ctl.get();
        if (runStateLessThan(c, STOP)) {
            if (!completedAbruptly) {
                // Example: allowCoreTimeout true, queue not empty, count 0. Then min becomes 1 and
                // one worker is added.
                int min = allowCoreTimeout ? 0 : corePoolSize;
                if (min == 0 && !workQueue.isEmpty())
                    min = 1;
                if ((c & CAPACITY) >= min)
                    return; // replacement not needed
            }
            // An abrupt exit is always replaced while the state is below STOP. The replacement has
            // no first task, is checked against maximumPoolSize, and may fail without notice.
            addWorker(null, false);
        }
    }


    /**
     * Transitions to TERMINATED state if either (SHUTDOWN and pool
     * and queue empty) or (STOP and pool empty).  If otherwise
     * eligible to terminate but workerCount is nonzero, interrupts an
     * idle worker to ensure that shutdown signals propagate. This
     * method must be called following any action that might make
     * termination possible -- reducing worker count or removing tasks
     * from the queue during shutdown.
     */
    public final void tryTerminate() {
        for (;;) {
            int c = ctl.get();
            // Nothing to do while running, if TIDYING or later has already been reached, or while
            // SHUTDOWN still has queued tasks.
            if (isRunning(c) || runStateAtLeast(c, TIDYING)
                    || ((c & ~CAPACITY) == SHUTDOWN
                    && !workQueue.isEmpty()
                    )
                    ) {
                return;}
            if ((c & CAPACITY) != 0) { // Eligible to terminate
                // Interrupts one idle worker. When it exits it calls tryTerminate again, so the
                // signal passes from worker to worker.
                interruptIdleWorkers(true);
                return;
            }

            final ReentrantLock mainLock = this.mainLock;
            mainLock.lock();
            try {
                // c has zero workers here, so TIDYING is set with a count of 0. A failed CAS loops
                // back and re-reads the state.
                if (ctl.compareAndSet(c, TIDYING)) {
                    // Done under mainLock, so waiters on termination see TERMINATED when
                    // signalled.
                    ctl.set(TERMINATED);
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
            security.checkPermission(shutdownPerm);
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
     * Interrupts threads that might be waiting for tasks (as
     * indicated by not being locked) so they can check for
     * termination or configuration changes. Ignores
     * SecurityExceptions (in which case some threads may remain
     * uninterrupted).
     *
     * @param onlyOne If true, interrupt at most one worker. This is
     * called from tryTerminate when termination is otherwise
     * enabled but there are still other workers.  In this case, at
     * most one waiting worker is interrupted to propagate shutdown
     * signals in case all threads are currently waiting.
     */
    public final void interruptIdleWorkers(boolean onlyOne) {
        final ReentrantLock mainLock = this.mainLock;
        mainLock.lock();
        try {
            for (Worker w : workers) {
                Thread t = w.thread;
                // Skips threads already interrupted and workers whose lock is held by a running
                // task.
                if (!t.isInterrupted() && w.tryAcquire(1)) {
                    try {
                        t.interrupt();
                    } catch (SecurityException ignore) {
                    } finally {
                        w.release(1);
                    }
                }
                // With onlyOne, the loop stops after the first worker even if it was skipped.
                if (onlyOne)
                    break;
            }
        } finally {
            mainLock.unlock();
        }
    }


    /**
     * Paused state
     */
    public boolean paused;
    /**
     * A Condition is signalled only while its lock is held; runWorker reads paused only under
     * pauseLock.
     */
    public ReentrantLock pauseLock = new ReentrantLock();
    public Condition unpaused = pauseLock.newCondition();
}
