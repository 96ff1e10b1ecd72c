/*
 * Runs doInBackground on a pool thread and delivers the result through one shared Handler to
 * onPostExecute or onCancelled. executeOnExecutor stores the params in the worker, then admits the
 * FutureTask straight into a TaskPool through its ctl, workQueue and addWorker: first a core
 * worker, then the queue, then a non-core worker. The worker posts its own result, and done()
 * posts only when the worker never started. Status goes from PENDING to RUNNING on execute and to
 * FINISHED after the callback, and executing again throws.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncTaskCompat<Params, Progress, Result> {

    /**
     * Names threads "AsyncTask #1", "AsyncTask #2" and so on from a shared counter.
     */
    public static final ThreadFactory THREAD_FACTORY;
    public static final TaskQueue<Runnable> POOL_WORK_QUEUE;
    public static final TaskPool THREAD_POOL_EXECUTOR;
    public static final TaskPool SINGLE_THREAD_EXECUTOR;
    public static final TaskPool FIXED_THREAD_EXECUTOR;
    /**
     * Built with the no-argument Handler constructor in the static initializer, so it binds to the
     * Looper of the thread that first loads this class, and finish callbacks run on that thread.
     */
    public static final InternalHandler HANDLER;
    public static volatile TaskPool DEFAULT_EXECUTOR;

    static {
        THREAD_FACTORY = new ThreadFactory() {
            public final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable paramAnonymousRunnable) {
                int i = this.threadNumber.getAndIncrement();
                return new Thread(paramAnonymousRunnable, StringUtils.newBuilder("AsyncTask #").append(i).toString());
            }
        };
        POOL_WORK_QUEUE = new TaskQueue(10);
        THREAD_POOL_EXECUTOR = new TaskPool(5, 128, 1L,
                TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);
        SINGLE_THREAD_EXECUTOR = AppUtils2.newThreadPool(1, THREAD_FACTORY);
        FIXED_THREAD_EXECUTOR = AppUtils2.newThreadPool(3, THREAD_FACTORY);
        HANDLER = new InternalHandler();
        DEFAULT_EXECUTOR = SINGLE_THREAD_EXECUTOR;
    }

    public volatile Status status = Status.PENDING;
    public final AtomicBoolean cancelFlag = new AtomicBoolean();
    /**
     * Set by the worker when it starts; done() reads it so that a second result is not posted.
     */
    public final AtomicBoolean taskInvoked = new AtomicBoolean();
    public final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {
        @Override
        public Result call() throws Exception {
            // Marked before doInBackground, so a cancel that arrives mid-run makes done() skip its
            // own post.
            AsyncTaskCompat.this.taskInvoked.set(true);
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            Result localResult = AsyncTaskCompat.this.doInBackground(this.params);
            AsyncTaskCompat.this.postResult(localResult);
            return localResult;
        }
    };

    public final FutureTask<Result> future = new FutureTask<Result>(
            this.worker) {
        @Override
        public void done() {
            try {
                Result result = get();
                // A normal completion means the worker ran and has already posted, so this posts
                // only if the flag was never set.
                if (!AsyncTaskCompat.this.taskInvoked.get())
                    AsyncTaskCompat.this.postResult(result);
            } catch (InterruptedException e) {
                Log.w("AsyncTask", e);
            } catch (ExecutionException e) {
                // Exceptions from doInBackground are rethrown on the worker thread, not delivered
                // to a callback.
                throw new RuntimeException(
                        "An error occured while executing doInBackground()",
                        e.getCause());
            } catch (CancellationException paramAnonymousCancellationException) {
                // The task was cancelled before the worker started, so null is posted and the task
                // still finishes; in the rejection path of executeOnExecutor cancelFlag is already
                // set, so finish calls onCancelled(null).
                if (!AsyncTaskCompat.this.taskInvoked.get()) {
                    AsyncTaskCompat.this.postResult((Result) null);
                }
            }
        }
    };

    public void onProgressUpdate() {
    }

    public abstract Result doInBackground(Params... paramArrayOfParams);

    public void onCancelled(Result paramResult) {
    }

    public void onPostExecute(Result paramResult) {
    }

    /**
     * Wraps the result in a TaskResult, sends it to HANDLER as message 1 and returns it unchanged.
     */
    public final Result postResult(Result paramResult) {
        HANDLER
                .obtainMessage(1,
                        new TaskResult(this, paramResult))
                .sendToTarget();
        return paramResult;
    }

    /**
     * Runs on the handler's thread; cancelFlag alone decides between onCancelled and
     * onPostExecute, and status becomes FINISHED afterwards.
     */
    public static void finish(AsyncTaskCompat task, Object result) {
        if (task.isCancelled())
            task.onCancelled(result);
        else
            task.onPostExecute(result);
        task.status = Status.FINISHED;
    }

    public final boolean isCancelled() {
        return this.cancelFlag.get();
    }

    public static abstract class WorkerCallable<Params, Result> implements
            Callable<Result> {
        public Params[] params;
    }

    public static class TaskResult<Data> {
        public final AsyncTaskCompat task;
        public final Data[] data;

        public TaskResult(AsyncTaskCompat task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    public static enum Status {
        PENDING, RUNNING, FINISHED;

        private Status() {
        }
    }

    public static class InternalHandler extends Handler {
        public InternalHandler() {
        }

        @Override
        public void handleMessage(Message paramMessage) {
            TaskResult<?> taskResult = (TaskResult<?>) paramMessage.obj;
            // Message 1 carries a result to finish, message 2 calls onProgressUpdate, and other
            // codes are ignored.
            switch (paramMessage.what) {
                case 2:
                    taskResult.task.onProgressUpdate();
                    break;
                case 1:
                    finish(taskResult.task, taskResult.data[0]);
                    break;
            }
        }
    }

    public final AsyncTaskCompat<Params, Progress, Result> executeOnExecutor(TaskPool executor, Params... params) {
        switch (this.status) {
            case FINISHED:
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            case RUNNING:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
        }

        // Set before submission, so a second call throws even while the task still waits in the
        // queue.
        this.status = AsyncTaskCompat.Status.RUNNING;
        this.worker.params = params;
        FutureTask<Result> task = this.future;
        if (task == null) {
            throw new NullPointerException();
        } else {
            int count = executor.ctl.get();

            // While the masked ctl value is below corePoolSize, a core worker is started with this
            // task; if that fails, ctl is read again because the pool may have changed meanwhile.
            if ((count & 536870911) < executor.corePoolSize) {
                if (executor.addWorker(task, true)) {
                    return this;
                }

                count = executor.ctl.get();
            }

            if (TaskPool.isRunning(count) && executor.workQueue.offer(task)) {
                int recheck = executor.ctl.get();
                // After queuing, the pool may have stopped; the task is then removed and
                // termination is attempted, and if the removal succeeded the method logs and
                // returns.
                if (!TaskPool.isRunning(recheck)) {
                    boolean removed = executor.workQueue.remove(task);
                    executor.tryTerminate();
                    if (removed) {
                        FileLogger.info("cn", "the queue is full, removed");
                        return this;
                    }
                }

                // A masked value of zero starts a worker with no first task, so the queued task
                // gets picked up.
                if ((recheck & 536870911) == 0) {
                    executor.addWorker((Runnable) null, false);
                }
            } else {
                // When the queue refuses the task, a non-core worker is tried. If that fails, the
                // task is cancelled with a log line, so onCancelled still runs.
                if (!executor.addWorker(task, false)) {
                    FileLogger.info("cn", "the queue is full, removed");
                    // Set before cancel(false), so when done() posts null, finish sees
                    // isCancelled() and calls onCancelled; false means no interrupt, since the
                    // task never started.
                    this.cancelFlag.set(true);
                    task.cancel(false);
                    return this;
                }
            }

            return this;
        }
    }
}
