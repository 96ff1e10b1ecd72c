/*
 * Runs one HTTP request on the default thread pool and reports its outcome back on the main
 * thread. execute queues the task, and run checks the URL and the cancel flag. performRequest then
 * opens and configures an HttpURLConnection and writes any POST/PUT body. On a 200–206 response it
 * reads the body, plain or gzip, and passes text to the listener's parseResponse, which fills
 * request.parsed. Redirects, and (when request.enabled is set) failed connections or 5xx
 * responses, call performRequest again until maxRetryCount attempts are used. Worker code only
 * posts integer codes to handler, which sets request.errorCode and calls the listener; the
 * terminal codes -1, 1000 and 1010 also call finishTask.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvavo.framework.Application;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.GZIPInputStream;

public class NetworkTask<TPARSED> implements PriorityTask, Cancellable {

    public static final String TAG = NetworkTask.class.getSimpleName();
    /**
     * Also the chunk size used in readPlainBody's download-progress estimate and in the upload
     * copy loop.
     */
    private static final int READ_BUFFER_SIZE = 8192; // 指定一次读取为8k

    /**
     * The field is static, so every task shares it. It is the number of attempts per run: with 2,
     * performRequest passes its check at retryCount 0 and 1 and fails at 2.
     */
    public static int maxRetryCount = 2;
    /**
     * Reset to 0 by run. Each nested performRequest call, including a redirect, uses up one
     * attempt.
     */
    public int retryCount = 0;

    public HttpRequest<TPARSED> request;
    public ApiCallback<TPARSED> listener;
    /**
     * The worker thread reads this flag at checkpoints instead of being interrupted.
     */
    public boolean cancelled = false;

    public NetworkTask(HttpRequest<TPARSED> request, ApiCallback<TPARSED> listener) {
        this.request = request;
        this.listener = listener;
        // Debug builds drop the limit to a single attempt. Because the field is static, this
        // applies to every task, not just this one.
        if (Application.instance.getManager().isDebug()) {
            maxRetryCount = 1;
        }
    }

    /**
     * Bound to the main looper, so every listener callback and request progress update runs on the
     * UI thread, whichever pool thread posted the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1: // 请求失败, 无网络时为-2
                    // Network availability is sampled when the main thread handles the message,
                    // not when the request failed.
                    request.errorCode = MimeUtil.isNetworkAvailable(Application.instance) ? -1 : -2;
                    if (listener != null) {
                        listener.onError(request);
                    }
                    break;
                case 1000: // 请求完成
                    request.errorCode = msg.what;
                    if (listener != null) {
                        listener.onResponse(request);
                    }
                    break;
                case 1010: // 已取消
                    request.errorCode = msg.what;
                    if (listener != null) {
                        listener.onCancel(request);
                    }
                    break;
                // arg1 is bytes loaded and arg2 the total, which is -1 when the server sent no
                // Content-Length.
                case 1020: // 下载进度
                    request.errorCode = msg.what;
                    request.onProgress(msg.arg1, msg.arg2);
                    if (listener != null) {
                        listener.onProcessed(request);
                    }
                    return;
                case 1025: // 上传进度
                    // Upload progress updates the request first, then the listener is told through
                    // onReset.
                    request.errorCode = msg.what;
                    request.onUploadProgress(msg.arg1, msg.arg2);
                    if (listener != null) {
                        listener.onReset();
                    }
                    return;
                // Codes 1030 and 1050 call onResponse and onError like 1000 and -1, but return
                // without calling finishTask.
                case 1030:
                    request.errorCode = msg.what;
                    if (listener != null) {
                        listener.onResponse(request);
                    }
                    return;
                case 1050:
                    request.errorCode = msg.what;
                    if (listener != null) {
                        listener.onError(request);
                    }
                    return;
                default:
                    return;
            }

            // Only the terminal codes -1, 1000 and 1010 reach this line, so the owner hears once
            // per outcome; progress codes return above.
            finishTask();
        }
    };

    @Override
    public void execute() {
        // A task with no request is neither queued nor reported to its owner.
        if (request != null) {
            ThreadPool.getDefaultPool().execute(this);

            // The owner is told through onFinish right after the task is queued, before it has
            // run. finishTask later reports the end through owner.onStart.
            if (this.request.getOwner() != null) {
                this.request.getOwner().onFinish(this);
            }
        }
    }

    /**
     * Returns null when setup throws. performRequest then fails at connect with a generic
     * exception and a response code of 0, which is retried when request.enabled is set.
     */
    public HttpURLConnection openConnection() {
        HttpURLConnection connection = null;
        try {
            MimeUtil.init();
            connection = MimeUtil.createConnection(request.url, isBytesResponse());
            configureConnection(connection);
            if (this.listener != null) {
                // Called after configureConnection, so the listener gets a connection whose
                // method, timeouts and headers are already set, before connect.
                this.listener.onPrepareConnection(connection);
            }
        } catch (Exception e) {
            FileLogger.logException(TAG, e);
        }
        return connection;
    }

    public void configureConnection(HttpURLConnection connection) {
        try {

            HttpMethod method = request.method;
            // A missing method is treated as GET, both for the verb and for deciding whether a
            // body is sent.
            if (method == null) {
                method = HttpMethod.Get;
            }

            String methodValue;
            switch (method) {
                case Post:
                    methodValue = "POST";
                    break;
                case Put:
                    methodValue = "PUT";
                    break;
                case Delete:
                    methodValue = "DELETE";
                    break;
                default:
                    methodValue = "GET";
                    break;
            }
            connection.setRequestMethod(methodValue);

            String contentTypeValue = "text/plain";
            boolean hasDataToPost;

            switch (method) {
                case Post:
                case Put:
                    hasDataToPost = true;
                    break;
                default:
                    hasDataToPost = false;
                    break;
            }

            // Only POST and PUT send a body. DELETE is configured like GET.
            if (hasDataToPost) {

                // On a slow network the timeouts are 20 s to connect and 30 s to read, instead of
                // 10 s and 20 s.
                if (MimeUtil.isSlowNetwork(Application.instance)) {
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(30000);
                } else {
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                }

                connection.setUseCaches(false);
                // With fixed-length streaming, HttpURLConnection expects exactly this many bytes,
                // so what writeRequestBody writes has to add up to getContentLength.
                connection.setFixedLengthStreamingMode(request.getContentLength());
                connection.setDoOutput(true);
                connection.setRequestProperty("Connection", "Close");
                connection.setRequestProperty("Content-Length", String.valueOf(request.getContentLength()));

                if (this.request.bodyType == RequestBodyType.MULTIPART) {
                    contentTypeValue = "multipart/form-data; boundary=" + this.request.boundary;
                } else if (this.request.bodyType == RequestBodyType.JSON) {
                    contentTypeValue = "application/json";
                } else if (this.request.bodyType == RequestBodyType.BYTES) {
                    contentTypeValue = "multipart/form-data";
                } else {
                    contentTypeValue = "application/x-www-form-urlencoded";
                }

            } else if (request.responseType == ContentType.BYTES) {
                connection.setConnectTimeout(25000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("Connection", "Close");
                contentTypeValue = "application/octet-stream";
            } else {
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
            }

            connection.setRequestProperty("Content-Type", contentTypeValue);

        } catch (Exception e) {
            // Configuration errors are only logged, and the connection is still used with whatever
            // had been set before the error.
            FileLogger.error(TAG, e.getMessage());
        }
    }

    @Override
    public void run() {
        try {
            // An empty URL fails at once through the -1 path without using an attempt.
            if (TextUtils.isEmpty(request.url)) {
                request.onMessage("base url is empty");
                handler.sendEmptyMessage(-1);
                return;
            }

            // A task cancelled while still queued reports 1010 without opening a connection.
            if (cancelled) {
                handler.sendEmptyMessage(1010);
                return;
            }

            long startTime = System.currentTimeMillis();
            // The counter is reset so that every run gets the full maxRetryCount attempts.
            retryCount = 0;
            performRequest();
            FileLogger.info(TAG, "execute task time = " + (System.currentTimeMillis() - startTime) + "ms");
        } catch (OutOfMemoryError e) {
            FileLogger.logException(TAG, e);
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void cancel() {
        // A running task is not interrupted. It sees the flag at its next checkpoint and reports
        // 1010.
        this.cancelled = true;
        ThreadPool pool = ThreadPool.getDefaultPool();
        // Removing the task from the pool's queue stops a task that has not started from running.
        pool.workQueue.remove(this);
        pool.tryTerminate();
        FileLogger.info(TAG, "cancel task url : " + this.request.url);
    }

    public boolean isBytesResponse() {
        return (request.responseType == ContentType.BYTES);
    }

    @Override
    public boolean isActive() {
        if (this.cancelled) {
            return false;
        }
        return true;
    }

    @Override
    public int getPriority() {
        // The priority is request.capacity, or 5 when there is no request.
        if (request != null) {
            return this.request.capacity;
        }
        return 5;
    }

    public void performRequest() {
        String error = "";
        // The post-increment compares the count from before this attempt, so once the limit is
        // reached a further call ends with the run-out error instead of a request.
        if (retryCount++ < maxRetryCount) {
            if (this.listener != null) {
                this.listener.onStart(this.request);
            }
            HttpURLConnection connection = null;
            try {
                String urlValue = request.url;
                if (urlValue == null || "".equals(urlValue)) {
                    error = "connection url is empty";
                } else {
                    FileLogger.info(TAG, "request [" + request.method + "] url = " + URLDecoder.decode(urlValue));

                    // No connection is tried while offline. The error goes out as -1, and the
                    // handler turns that into errorCode -2.
                    if (!MimeUtil.isNetworkAvailable(Application.instance)) {
                        error = "network not available";
                    } else {
                        connection = openConnection();
                        int responseCode = 0;

                        try {
                            // Cancellation is checked before connecting and again after the body
                            // is written, so a cancel during upload is reported without waiting
                            // for the response code.
                            if (cancelled) {
                                handler.sendEmptyMessage(1010);
                                return;
                            }

                            connection.connect();
                            writeRequestBody(connection);

                            if (cancelled) {
                                handler.sendEmptyMessage(1010);
                                return;
                            }
                            // If any catch below runs, responseCode stays 0 and only the error
                            // text is recorded.
                            responseCode = connection.getResponseCode();
                        } catch (SocketTimeoutException e) {
                            error = "SocketTimeoutException : " + e.getMessage();
                        } catch (UnknownHostException e) {
                            error = "UnknownHostException : " + e.getMessage();
                        } catch (Exception e) {
                            error = "Exception : " + e.getMessage();
                        }

                        FileLogger.info(TAG, "response code = " + responseCode);
                        // Only 200 through 206 count as success, and only these read the response
                        // body.
                        if (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= HttpURLConnection.HTTP_PARTIAL) {
                            readResponse(connection);

                        } else if ((responseCode == HttpURLConnection.HTTP_MOVED_TEMP) || (responseCode == HttpURLConnection.HTTP_MOVED_PERM)) {
                            // A 301 or 302 follows the Location header by calling performRequest
                            // again with the new URL. This uses up an attempt, and the finally
                            // block closes the old connection once the nested call returns.
                            String newUrl = connection.getHeaderField("location");
                            if (!StringUtils2.isEmpty(newUrl)) {
                                request.url = newUrl;
                                performRequest();
                                return;
                            } else {
                                error = "new url is empty, response code:" + responseCode;
                            }
                        } else if (request.enabled && (responseCode <= 0 || (responseCode >= HttpURLConnection.HTTP_INTERNAL_ERROR && responseCode <= HttpURLConnection.HTTP_VERSION))) {
                            FileLogger.error(TAG, "retry connect, prev response code:" + responseCode);
                            // Disconnected and set to null before the nested call, so the finally
                            // block does not close it a second time.
                            disconnect(connection);
                            connection = null;
                            // 500-505错误重试
                            Thread.sleep(500);
                            performRequest();
                            return;

                        } else {
                            error = "No Exception, response code:" + responseCode;
                        }
                    }
                }
            } catch (Exception e) {
                error = e.getMessage();
            } finally {
                disconnect(connection);
            }

        } else {
            error = "connection has runout max retry time";
        }

        // readResponse posts its own 1000 or -1 and cancellation posts 1010, so only errors
        // recorded in this method are reported here.
        if (!TextUtils.isEmpty(error)) {
            request.onMessage(error);
            handler.sendEmptyMessage(-1);
            FileLogger.error(TAG, error);
        }
    }

    /**
     * The handler calls this on the main thread after each terminal code, and it reports
     * completion to the owner through onStart.
     */
    public void finishTask() {
        if (this.request.getOwner() != null) {
            this.request.getOwner().onStart(this);
        }
    }

    public void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                FileLogger.logException(TAG, e);
            }
        }
    }

    /**
     * Called only for 2xx responses. It ends with exactly one message: 1010 on cancellation,
     * otherwise -1 or 1000.
     */
    public void readResponse(HttpURLConnection connection) {
        String errMsg = "";
        try {
            if (this.listener != null) {
                this.listener.onConnected(connection);
            }
            //读取头文件
            int length = connection.getContentLength();
            FileLogger.info(TAG, "response contentLength = " + length);

            // First progress event is 0 of length. length is -1 when the server sends no
            // Content-Length.
            publishProgress(0, length);

            // Byte responses go to request.onBytes unparsed. Text responses also go through
            // handleResponse to be parsed.
            if (isBytesResponse()) {
                byte[] data = readPlainBody(connection);
                // A cancelled read returns null, so cancellation is checked before the null check
                // and is reported as 1010, not as "data is null".
                if (cancelled) {
                    handler.sendEmptyMessage(1010);
                    return;
                }
                if (data != null) {
                    publishProgress(data.length, data.length);
                    request.onBytes(data);
                } else {
                    errMsg = "data is null";
                }

            } else {
                String encoding = connection.getContentEncoding();
                FileLogger.info(TAG, "response encoding = " + encoding);
                byte[] data = null;
                // Only a gzip Content-Encoding, in any letter case, turns on decompression. A
                // missing or different encoding is read as-is.
                if (encoding != null && "gzip".equalsIgnoreCase(encoding)) {
                    data = readGzipBody(connection);
                } else {
                    data = readPlainBody(connection);
                }
                if (cancelled) {
                    handler.sendEmptyMessage(1010);
                    return;
                }

                if (data != null) {
                    publishProgress(data.length, data.length);
                    request.onBytes(data);
                    // handleResponse only logs parse failures and leaves errMsg empty, so 1000 is
                    // still sent, possibly with request.parsed left null.
                    handleResponse(data);
                } else {
                    errMsg = "data is null";
                }
            }
        } catch (Exception e) {
            errMsg = e.getMessage();
        }

        // onFinish runs on the worker thread before the result message is posted, and is skipped
        // only when the task was cancelled.
        if (this.listener != null) {
            this.listener.onFinish(request);
        }

        if (!TextUtils.isEmpty(errMsg)) {
            request.onMessage(errMsg);
            handler.sendEmptyMessage(-1);
            FileLogger.error(TAG, errMsg);
        } else {
            handler.sendEmptyMessage(1000);
        }

    }

    /**
     * Reads the response through a CRC32-checked stream, gzip decompression and a buffer, and
     * returns the decompressed bytes.
     */
    public byte[] readGzipBody(HttpURLConnection connection) throws Exception {
        InputStream in = connection.getInputStream();
        CheckedInputStream check = new CheckedInputStream(in, new CRC32());

        GZIPInputStream inputs = new GZIPInputStream(check);
        BufferedInputStream bis2 = new BufferedInputStream(inputs);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int temp = -1;
        byte[] data = new byte[READ_BUFFER_SIZE];//缓存的byte

        while ((temp = bis2.read(data)) != -1) {
            // On cancel the connection is closed and out is set to null, so the method returns
            // null instead of a partial body.
            if (cancelled) {
                connection.disconnect();
                out = null;
                break;
            }
            out.write(data, 0, temp);
        }

        // Errors while closing are only printed, so a body that was fully read is still returned.
        try {
            if (out != null) {
                out.flush();
            }
            bis2.close();
            inputs.close();
            check.close();
            if (in != null) {
                in.close();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        byte[] result = (out != null ? out.toByteArray() : null);
        if (out != null) {
            out.close();
        }

        return result;
    }

    public byte[] readPlainBody(HttpURLConnection connection) throws Exception {
        byte[] result = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        InputStream in = connection.getInputStream();
        byte[] data = new byte[READ_BUFFER_SIZE];//缓存的byte

        int temp = in.read(data);
        int timer = 0;
        while (temp != -1) {
            if (cancelled) {
                connection.disconnect();
                out = null;
                break;
            }
            out.write(data, 0, temp);
            timer++;
            if (timer % 2 == 0) {
                Message message = Message.obtain();
                message.what = 1020;
                // Sent on every second chunk. The byte count treats earlier reads as full buffers:
                // at timer 2 with a last read of 5000 bytes, arg1 = 1 × 8192 + 5000 = 13192.
                message.arg1 = (timer - 1) * READ_BUFFER_SIZE + temp;
                message.arg2 = connection.getContentLength();
                handler.sendMessage(message);
            }
            temp = in.read(data);
        }

        try {
            if (out != null) {
                out.flush();
            }
            in.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        result = (out != null ? out.toByteArray() : null);

        return result;
    }

    public void writeRequestBody(HttpURLConnection connection) {
        try {
            boolean hasDataToPost;
            hasDataToPost = (request.method == HttpMethod.Post || request.method == HttpMethod.Put);
            // Only POST and PUT write a body. A 0-of-total upload event is posted before anything
            // is written.
            if (hasDataToPost) {
                int contentLength = request.getContentLength();
                Message msg = Message.obtain();
                msg.what = 1025;
                msg.arg1 = 0;
                msg.arg2 = contentLength;
                handler.sendMessage(msg);

                FileLogger.info(TAG, "request contentLength = " + request.getContentLength());
                DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                // Debug builds log the parameters. BYTES bodies appear as a marker and JSON bodies
                // through Gson. Other bodies appear as &key=value pairs in HashMap order, with the
                // leading & cut off when logged, so {a=1, b=2} logs as "a=1&b=2".
                if (Application.instance.getManager().isDebug()) {
                    HashMap<String, Object> params = this.request.params;
                    StringBuilder parmValue = new StringBuilder();
                    if (params != null) {
                        if (this.request.bodyType == RequestBodyType.BYTES) {
                            parmValue.append("[bytes]");
                        } else if (this.request.bodyType != RequestBodyType.JSON) {
                            Iterator<String> nameit = params.keySet().iterator();
                            while (nameit.hasNext()) {
                                String key = nameit.next();
                                Object obj = params.get(key);

                                parmValue.append("&");
                                if (!StringUtils2.isEmpty(key)) {
                                    parmValue.append(key).append("=");
                                }
                                if (obj instanceof byte[]) {
                                    if (obj != null) {
                                        parmValue.append(new String((byte[]) obj));
                                    }
                                } else {
                                    if (obj != null) {
                                        parmValue.append(obj.toString());
                                    }
                                }
                            }
                        } else {
                            parmValue.append(new Gson().toJson(params));
                        }
                    }

                    String postData = parmValue.toString();
                    FileLogger.info(TAG, "request postData = " + (postData.length() > 0 ? (postData.substring(1)) : ""));
                }

                // The body is built on first write if the request has not built it already.
                if (this.request.body == null) {
                    this.request.buildBody();
                }

                ArrayList<Object> body = this.request.body;
                int requestSize = 0, timer = 0;
                if (body != null) {
                    for (int i = 0; i < body.size(); i++) {
                        Object obj = body.get(i);
                        // Null items are skipped. Items that are neither byte[] nor Uri leave
                        // input null and are skipped as well.
                        if (obj == null) {
                            continue;
                        }

                        // Cancellation stops the copy between items. performRequest then sees the
                        // flag right after this method and reports 1010.
                        if (cancelled) {
                            break;
                        }
                        InputStream input = null;
                        if (obj instanceof byte[]) {
                            byte[] data = (byte[]) obj;
                            input = new BytesInputStream(data);
                        } else if (obj instanceof Uri) {
                            Uri uri = (Uri) obj;
                            ContentResolver resolver = Application.instance.getContentResolver();

                            try {
                                input = resolver.openInputStream(uri);
                            } catch (SecurityException e) {
                                if (uri.toString().contains("/storage/emulated/0")){
                                    String path = "/storage/emulated/0" + uri.toString().split("/storage/emulated/0")[1];
                                    Uri newUri = FileProvider.getUriForFile(Application.instance,
                                        Application.instance.getPackageName() + ".fileProvider", new File(path));
                                    input = resolver.openInputStream(newUri);
                                }
                            }
                        }
                        if (input != null) {
                            //获取数据
                            byte[] cache = new byte[READ_BUFFER_SIZE];//缓存的byte
                            int temp = -1;

                            while ((temp = input.read(cache)) != -1) {
                                outputStream.write(cache, 0, temp);
                                requestSize += temp;
                                timer++;
                                // Unlike the download estimate, arg1 here is the exact running
                                // total of bytes written, posted on every second chunk.
                                if (timer % 2 == 0) {
                                    Message message = Message.obtain();
                                    message.what = 1025;
                                    message.arg1 = requestSize;
                                    message.arg2 = this.request.getContentLength();
                                    handler.sendMessage(message);
                                }
                            }

                        }
                    }
                }
                outputStream.flush();
                outputStream.close();
                // After the stream is closed, a last event reports the full content length as both
                // loaded and total.
                int loaded = request.getContentLength();
                int total = request.getContentLength();

                Message m = Message.obtain();
                m.what = 1025;
                m.arg1 = loaded;
                m.arg2 = total;
                handler.sendMessage(m);
            }
        } catch (Exception e) {
            // Write errors are only logged, and performRequest goes on to ask for the response
            // code.
            FileLogger.error(TAG, e.getMessage());
        }

    }

    /**
     * Gives a byte[] body to the copy loop through read(byte[]) only; the single-byte read returns
     * -1 at once.
     */
    public class BytesInputStream extends InputStream {

        public byte[] data;

        public BytesInputStream(byte[] data) {
            this.data = data;
        }

        @Override
        public int read() throws IOException {
            return -1;
        }

        /**
         * Index of the next unread byte. It is never reset, so each instance serves its array
         * once.
         */
        public int offset = 0;

        @Override
        public int read(byte[] buffer) {
            // With a 10000-byte array and an 8192-byte buffer, successive calls return 8192, then
            // 1808, then -1.
            int needly = Math.min(data.length - offset, buffer.length);
            if (needly <= 0) {
                return -1;
            }

            System.arraycopy(data, offset, buffer, 0, needly);
            offset += needly;
            return needly;
        }
    }

    /**
     * Posts a 1020 download-progress message. The handler updates the request and calls
     * onProcessed without finishing the task.
     */
    public void publishProgress(int loaded, int total) {
        Message message = Message.obtain();
        message.what = 1020;
        message.arg1 = loaded;
        message.arg2 = total;
        handler.sendMessage(message);
    }

    /**
     * Decodes the body as UTF-8 and lets the listener parse it into request.parsed. With no
     * listener nothing is parsed and parsed keeps its old value.
     */
    public void handleResponse(byte[] data) {
        try {
            if (this.listener != null) {
                String result = new String(data, "UTF-8");
                FileLogger.info(TAG, "response result = " + result);
                TPARSED parsed = this.listener.parseResponse(this.request, result);
                this.request.parsed = parsed;
            }
        } catch (Exception e) {
            FileLogger.error(TAG, e.getMessage());
        }

    }
}
