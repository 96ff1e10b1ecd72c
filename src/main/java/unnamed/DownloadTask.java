/*
 * Downloads the URL in a TaskItem to the file path held in its label, resuming a partial ".tmp"
 * file through an HTTP Range header. execute() hands the task to the default thread pool. run()
 * checks inputs and calls connectWithRetry(), which opens the connection, follows redirects,
 * retries and passes a 200 or 206 response through handleResponse() to downloadToFile(). Worker
 * results are posted as message codes to a main-looper handler that sets task.state, calls the
 * listener and, for final outcomes, offers the task back to its queue. cancel() only raises a flag
 * that the worker checks between steps.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dorvavo.framework.Application;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class DownloadTask implements PriorityTask, Cancellable {
    public static final String TAG = DownloadTask.class.getSimpleName();

    /**
     * Counts connection attempts across the recursive calls of connectWithRetry(). run() resets it
     * to 0, and redirects and retries use up the same limit of three attempts.
     */
    public int retryCount = 0;

    public TaskItem task;
    public AbstractTaskListener listener;
    /**
     * Volatile because cancel() writes it from another thread while run() reads it on the pool
     * thread.
     */
    public volatile boolean cancelled = false;

    /**
     * Runs on the main looper, so state changes and listener callbacks happen on the main thread.
     * Only codes -1, 1000, 1010 and 1050 fall through to notifyQueue(); progress, 1030 and unknown
     * codes return early.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case -1:
                    // error; -2 marks a missing network
                    if (MimeUtil.isNetworkAvailable(Application.instance)) {
                        task.state = what;
                    } else {
                        task.state = -2;
                    }
                    if (listener != null) {
                        listener.onError(task);
                    }
                    break;

                case 1000: // download finished
                    task.state = what;
                    if (listener != null) {
                        listener.onSuccess(task);
                    }
                    break;

                case 1010: // cancelled
                    task.state = what;
                    break;

                case 1020: { // progress: arg1 downloaded, arg2 total
                    task.state = what;
                    // The handler stores arg1 in task.endTime and arg2 in task.startTime, both
                    // sent as ints by sendProgress().
                    long contentLength = msg.arg1;
                    long content = msg.arg2;
                    task.endTime = contentLength;
                    task.startTime = content;
                    if (listener != null) {
                        listener.onItem(task);
                    }
                    return;
                }

                case 1030:
                    task.state = what;
                    return;

                case 1050:
                    task.state = what;
                    if (listener != null) {
                        listener.onError(task);
                    }
                    break;

                default:
                    return;
            }
            notifyQueue();
        }
    };

    @Override
    public void execute() {
        // Does nothing without a task. Otherwise it submits to the pool first and then removes
        // this task from its queue.
        if (task != null) {
            ThreadPool.getDefaultPool().execute(this);
            if (task.getQueue() != null) {
                task.getQueue().remove(this);
            }
        }
    }

    @Override
    public int getPriority() {
        if (task != null) {
            return task.priority;
        }
        return 5;
    }

    @Override
    public boolean isActive() {
        // Reports inactive only after cancel().
        if (cancelled) {
            return false;
        }
        return true;
    }

    @Override
    public void release() {
    }

    @Override
    public void run() {
        try {
            // task.label serves as the target file path here. On failure setLabel() replaces it
            // with the error text before the -1 code is posted.
            if (TextUtils.isEmpty(task.url)) {
                task.setLabel("base url is empty");
                handler.sendEmptyMessage(-1);
                return;
            }

            if (TextUtils.isEmpty(task.label)) {
                task.setLabel("saved file path is empty");
                handler.sendEmptyMessage(-1);
                return;
            }

            if (cancelled) {
                handler.sendEmptyMessage(1010);
                return;
            }

            long startTime = System.currentTimeMillis();
            retryCount = 0;
            connectWithRetry();
            long runTime = System.currentTimeMillis() - startTime;
            FileLogger.info(TAG, "execute task finish" + " time is: " + runTime + "ms");

        } catch (OutOfMemoryError e) {
            FileLogger.logException(TAG, e);
        }
    }

    public final void connectWithRetry() {
        HttpURLConnection conn = null;
        String msg = "";
        try {

            // The post-increment lets attempts with counts 0, 1 and 2 through, so a fourth call
            // ends with the run-out message.
            if (retryCount++ < 3) {

                try {
                    String baseUrl = task.url;
                    if (baseUrl == null || "".equals(baseUrl)) {
                        msg = "connection url is empty";
                    } else {
                        FileLogger.info(TAG, "create connection baseUrl:" + baseUrl);

                        if (!MimeUtil.isNetworkAvailable(Application.instance)) {
                            msg = "network not available";
                        } else {
                            // Stays 0 when connecting throws. 0 matches no success, redirect or
                            // retry branch, so the exception text already in msg is what gets
                            // reported.
                            int responseCode = 0;
                            try {
                                conn = createConnection();
                                if (cancelled) {
                                    handler.sendEmptyMessage(1010);
                                    return;
                                }
                                conn.connect();
                                responseCode = conn.getResponseCode();

                            } catch (SocketTimeoutException e) {
                                msg = "SocketTimeoutException : " + e.getMessage();
                            } catch (UnknownHostException e) {
                                msg = "UnknownHostException : " + e.getMessage();
                            } catch (Exception e) {
                                msg = "Exception : " + e.getMessage();
                            }

                            FileLogger.info(TAG, "response code=" + responseCode);

                            boolean needRetry = false;
                            if (responseCode == HttpURLConnection.HTTP_OK
                                    || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                                handleResponse(conn);
                            } else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                                    || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                                // The Location header replaces task.url and the attempt recurses.
                                // When the recursive call returns, msg is still empty, so this
                                // level reports nothing more.
                                String newUrl = conn.getHeaderField("location");
                                if (!StringUtils2.isEmpty(newUrl)) {
                                    task.url = newUrl;
                                    connectWithRetry();
                                } else {
                                    msg = "new url is empty, response code:"
                                            + responseCode;
                                }
                            } else if (task.retryable
                                    && (responseCode < 0
                                    || (responseCode >= HttpURLConnection.HTTP_INTERNAL_ERROR
                                    && responseCode <= HttpURLConnection.HTTP_VERSION))) {
                                // Retries only tasks marked retryable, and only for a negative
                                // code or 500 to 505. For example, a 503 triggers a retry while a
                                // 404 is reported as an error.
                                FileLogger.error(TAG, "retry connect, prev response code:" + responseCode);
                                needRetry = true;
                            } else if (TextUtils.isEmpty(msg)) {
                                // Any other code, such as 404, becomes the error message when no
                                // exception text was recorded.
                                msg = "No Exception, response code:" + responseCode;
                            }

                            if (needRetry) {
                                // release the failed connection before retrying
                                disconnectQuietly(conn);
                                conn = null;
                                // Waits 500 ms before the next attempt. The return below skips the
                                // error report at this level.
                                Thread.sleep(500);
                                connectWithRetry();
                                return;
                            }
                        }
                    }

                } catch (Exception e) {
                    msg = e.getMessage();
                }

            } else {
                msg = "connection has runout max retry time";
            }

        } finally {
            // Disconnects after handleResponse() has finished reading, and also on early returns
            // such as the cancel check before connect().
            disconnectQuietly(conn);
        }

        if (!TextUtils.isEmpty(msg)) {
            task.setLabel(msg);
            handler.sendEmptyMessage(-1);
            FileLogger.error(TAG, msg);
        }
    }

    /**
     * Wraps downloadToFile() with listener.onStart() and onFinish(). An empty result string means
     * success and posts 1000; any other text becomes the label and posts -1. A cancelled download
     * posts 1010 and returns before onFinish().
     */
    public final void handleResponse(HttpURLConnection conn) {
        String downloadMsg = "";
        try {
            if (listener != null) {
                listener.onStart();
            }
            downloadMsg = downloadToFile(conn);
            if (cancelled) {
                task.setLabel(downloadMsg);
                handler.sendEmptyMessage(1010);
                return;
            }

        } catch (Exception e) {
            downloadMsg = e.getMessage();
        }

        if (listener != null) {
            listener.onFinish();
        }

        if (!TextUtils.isEmpty(downloadMsg)) {
            task.setLabel(downloadMsg);
            handler.sendEmptyMessage(-1);
            FileLogger.error(TAG, downloadMsg);
        } else {
            handler.sendEmptyMessage(1000);
        }
    }

    public final void disconnectQuietly(HttpURLConnection conn) {
        if (conn != null) {
            try {
                conn.disconnect();
            } catch (Exception e) {
                FileLogger.logException(TAG, e);
            }
        }
    }

    /**
     * Builds a ranged GET whose start offset is the current size of the ".tmp" file: 4096 bytes
     * already saved gives "bytes=4096-", and 0 asks for the whole resource. Exceptions are logged,
     * and the return value may then be null.
     */
    public final HttpURLConnection createConnection() {

        HttpURLConnection conn = null;
        try {
            MimeUtil.init();
            long current = StorageUtils.getFileSize(task.label + ".tmp");
            conn = MimeUtil.createConnection(task.url, false);
            conn.setConnectTimeout(25 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("Range", "bytes=" + current + "-");
            conn.setRequestMethod("GET");
            if (listener != null) {
                listener.reset();
            }
        } catch (Exception e) {
            FileLogger.logException(TAG, e);
        }

        return conn;
    }

    /**
     * Writes the response body into the ".tmp" file at the offset given by Content-Range, then
     * renames it to the label path once the expected number of bytes has arrived. Returns an empty
     * string on success and an error text otherwise.
     */
    public final String downloadToFile(HttpURLConnection conn) throws Exception {
        InputStream is = null;
        RandomAccessFile raf = null;
        byte[] buf = new byte[8192];

        try {
            int downloadSize = 0;
            ContentRange range = parseContentRange(conn);
            int endSize;
            int startSize;
            // With "bytes 4096-9999/10000", parseContentRange() gives start 4096 and end 10000, so
            // writing starts at 4096 and 5904 bytes are expected. Without a usable range, the
            // whole Content-Length is written from offset 0.
            if (range != null && range.start > 0 && range.end > 0) {
                startSize = range.start;
                endSize = range.end;
                downloadSize = range.end - range.start;
            } else {
                downloadSize = conn.getContentLength();
                startSize = 0;
                endSize = startSize + downloadSize;
            }

            // Covers an unknown length, where getContentLength() returns -1, and an empty body.
            if (downloadSize <= 0) {
                return "connection getContentLength <= 0";
            }
            File file = new File(task.label + ".tmp");
            if (!file.exists()) {
                try {
                    // Creates the parent folder of the target path. Errors here are ignored, and
                    // createNewFile() below then decides.
                    int last = task.label.lastIndexOf(File.separator);
                    String path = task.label.substring(0, last);
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                } catch (Exception e) {
                }
                file.createNewFile();
            }

            int len = 0;
            sendProgress(startSize + len, endSize);
            // Mode "rwd" writes file content synchronously to storage, and the seek places resumed
            // bytes after the ones already saved.
            raf = new RandomAccessFile(file, "rwd");
            raf.seek(startSize);
            is = conn.getInputStream();

            int count = 0;
            int result = 0;
            while ((len = is.read(buf)) != -1) {
                result += len;
                raf.write(buf, 0, len);
                // Sends progress on every fifth read (reads 1, 6, 11, ...) to limit main-thread
                // messages; one more is sent before the loop and one after it.
                if (count++ % 5 == 0) {
                    sendProgress(startSize + result, endSize);
                }

                if (cancelled) {
                    conn.disconnect();
                    break;
                }

                // Stops as soon as the received bytes reach the expected size.
                if (result >= downloadSize) {
                    conn.disconnect();
                    break;
                }
            }

            sendProgress(startSize + result, endSize);

            if (result >= downloadSize) {
                File downloadedFile = new File(task.label);
                if (downloadedFile.exists()) {
                    downloadedFile.delete();
                }
                file.renameTo(downloadedFile);
            } else {
                // An incomplete ".tmp" file is left in place, so the next attempt resumes from its
                // size.
                if (cancelled) {
                    return "user canceled download";
                } else {
                    return "connection recv size < total size";
                }
            }

        } catch (Exception e) {
            FileLogger.logException(TAG, e);
            return e.getMessage();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (raf != null) {
                    raf.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }


    /**
     * Sets the flag first, then removes this task from the pool's work queue so a task still
     * waiting there is dropped. A running download sees the flag at its next check.
     */
    @Override
    public void cancel() {
        cancelled = true;

        ThreadPool pool = ThreadPool.getDefaultPool();
        pool.workQueue.remove(this);
        pool.tryTerminate();
        FileLogger.info(TAG, "cancel task url : " + task.url);
    }

    public final void sendProgress(int downloaded, int len) {
        Message msg = Message.obtain();
        msg.what = 1020;
        msg.arg1 = downloaded;
        msg.arg2 = len;
        handler.sendMessage(msg);
    }

    /**
     * Scans header keys by index until the first null key, so with no Content-Range header it
     * returns null. The name is compared in lower case, and the leading "bytes " (6 characters) is
     * skipped. From "4096-9999/10000" the start is 4096 and the end is the total after "/", 10000.
     * Any parse error, such as a "*" total, returns null, so downloadToFile() falls back to
     * Content-Length.
     */
    public final ContentRange parseContentRange(HttpURLConnection conn) {
        String key;
        ContentRange content = null;
        for (int i = 0; true; i++) {
            key = conn.getHeaderFieldKey(i);
            if (key == null) {
                return content;
            }
            if (key.toLowerCase().equals("content-range")) {
                break;
            }
        }

        if (key != null) {
            String contentRange = conn.getHeaderField(key);
            if (6 <= contentRange.length()) {
                try {
                    String strRange = contentRange.substring(6, contentRange.length());
                    String[] range = strRange.split("-");
                    if (range != null && range.length == 2) {
                        content = new ContentRange();
                        content.start = Integer.parseInt(range[0].trim());
                        content.end = Integer.parseInt(range[1].split("/")[1].trim());
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return content;
    }

    /**
     * Offers this task back to its queue, if it has one, after the final handler outcomes.
     */
    public void notifyQueue() {
        if (task.getQueue() != null) {
            task.getQueue().offer(this);
        }
    }

    public DownloadTask(TaskItem item, AbstractTaskListener listener) {
        task = item;
        this.listener = listener;
    }

    /**
     * start is the first byte offset of the body, and end is the total size taken from after the
     * "/".
     */
    public class ContentRange {
        public int start;
        public int end;
    }
}
