/*
 * Routes log messages to two sinks: logcat when the manager reports debug mode, and a per-day text
 * file on external storage when it reports idle. Each of info, error, debug and logException
 * builds "TAG\tthread Id: N  message", makes sure the file exists and matches today's date through
 * createLogFile, then hands the line to writeToFile. writeToFile appends it on a new background
 * thread. The static logFile and logDate are shared by all callers: createLogFile sets them and
 * isLogFileStale compares them with the current date.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dorvavo.framework.Application;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
    /**
     * Current day's log file; stays null until createLogFile succeeds, and writeToFile drops file
     * output while it is null.
     */
    public static File logFile;
    /**
     * Date string (yyyy-MM-dd) of the file in logFile, kept so isLogFileStale can detect a day
     * change without parsing the file name.
     */
    public static String logDate;
    /**
     * Read when the class loads, so Application.instance must already be set before FileLogger is
     * first used.
     */
    public static final String packageName = Application.instance.getPackageName();
    /**
     * Its isDebug and isIdle flags decide each call's sinks independently, so a message can go to
     * both, one or neither.
     */
    public static StatusChecker config = Application.instance.getManager();

    /**
     * log info.
     */
    public static void info(String TAG, String message) {
        // Logcat copy carries the thread id but not the tag prefix, since Log.i already takes the
        // tag separately.
        if (config.isDebug()) {
            Log.i(TAG, StringUtils.newBuilder("thread Id: ").append(
                    Thread.currentThread().getId()).append("  ").append(message).toString());
        }
        // File output is separate from the debug check above; with idle off nothing is written to
        // disk even in debug mode.
        if (config.isIdle()) {
            // createLogFile() runs when logFile is still null or missing, or when
            // isLogFileStale() is true.
            if (logFile == null || !logFile.exists() || isLogFileStale()) {
                // 如果文件不存在，则创建该文件
                createLogFile();
            }
            // If external storage was not mounted, logFile is still null or missing here and
            // writeToFile returns without writing.
            writeToFile(logFile,
                    TAG + "\tthread Id: " + Thread.currentThread().getId()
                            + "  " + message, LogLevel.INFO);
        }
    }

    /**
     * log error.
     */
    public static void error(String TAG, String message) {
        if (config.isDebug()) {
            Log.e(TAG, StringUtils.newBuilder("thread Id: ").append(
                    Thread.currentThread().getId()).append("  ").append(message).toString());
        }
        if (config.isIdle()) {
            if (logFile == null || !logFile.exists() || isLogFileStale()) {
                // 如果文件不存在，则创建该文件
                createLogFile();
            }
            writeToFile(logFile,
                    TAG + "\tthread Id: " + Thread.currentThread().getId()
                            + "  " + message, LogLevel.ERROR);
        }
    }

    /**
     * log exception.
     */
    public static void logException(String TAG, Throwable ex) {
        // Starts empty so a null throwable still produces the message " exception:" with no trace.
        String exStr = "";
        String message;
        if (ex != null) {
            try {
                // printStackTrace into a StringWriter turns the full trace, including causes, into
                // one string for both sinks.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                ex.printStackTrace(pw);
                pw.close();
                exStr += sw.toString();
            } catch (Exception es) {
                exStr += "";
            }
        }
        // Logged at ERROR level in both sinks; there is no separate exception level.
        message = " exception:" + exStr;
        if (config.isDebug()) {
            Log.e(TAG, StringUtils.newBuilder("thread Id: ").append(
                    Thread.currentThread().getId()).append("  ").append(message).toString());
        }
        if (config.isIdle()) {
            if (logFile == null || !logFile.exists() || isLogFileStale()) {
                // 如果文件不存在，则创建该文件
                createLogFile();
            }
            writeToFile(logFile,
                    TAG + "\tthread Id: " + Thread.currentThread().getId()
                            + "  " + message, LogLevel.ERROR);
        }
    }

    /**
     * log debug.
     */
    public static void debug(String TAG, String message) {
        if (config.isDebug()) {
            Log.i(TAG, StringUtils.newBuilder("thread Id: ").append(
                    Thread.currentThread().getId()).append("  ").append(message).toString());
        }
        if (config.isIdle()) {
            if (logFile == null || !logFile.exists() || isLogFileStale()) {
                // 如果文件不存在，则创建该文件
                createLogFile();
            }
            writeToFile(logFile,
                    TAG + "\tthread Id: " + Thread.currentThread().getId()
                            + "  " + message, LogLevel.DEBUG);
        }
    }

    /**
     * Whether the log file exists and was created on another day.
     */
    public static boolean isLogFileStale() {
        // Example: a file created late one evening holds logDate for that day; after midnight the
        // formatted current date differs, so this returns true and the next call opens a new file,
        // while the old file stays on disk. An empty logDate or a missing file gives false.
        return logFile != null && logFile.exists()
                && !TextUtils.isEmpty(logDate)
                && !logDate.equals(new SimpleDateFormat("yyyy-MM-dd")
                        .format(new Date(System.currentTimeMillis())));
    }

    /**
     * level.
     */
    public static class LogLevel {
        /**
         * Numeric codes passed to writeToFile and turned into words there; any other int prints as
         * "unknown".
         */
        public static final int DEBUG = 0;
        public static final int INFO = 1;
        public static final int WARN = 2;
        public static final int ERROR = 3;
        public static final int CRASH = 4;
    }

    /**
     * 创建日志文件
     */
    public static void createLogFile() {
        // 检查sdcard是否已经成功载入
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // logDate is set before the file is made, so it changes even if creation below
                // then fails with an IOException.
                logDate = new SimpleDateFormat("yyyy-MM-dd")
                        .format(new Date(System.currentTimeMillis()));
                // Name is root + logDir + "/" + package + "-" + date + ".log", giving one file per
                // day per package; an existing file of that name is reused and appended to.
                logFile = new File(StorageUtils.getExternalRoot() + StorageUtils.logDir
                        + "/" + packageName + "-" + logDate + ".log");
                // Missing log directories are created first, since createNewFile cannot create
                // parent folders.
                if (!logFile.getParentFile().exists()) {
                    logFile.getParentFile().mkdirs();
                }
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // logFile and logDate keep their earlier values, so logging continues to any existing
            // file, or to none.
            Log.w("LogUtils", "can't find sdcard for log store.");
        }
    }

    /**
     * 将日志写入文件
     *
     * @param file    文件
     * @param message 日志信息
     * @param level   日志级别
     */
    public static void writeToFile(final File file, final String message,
                                   final int level) {
        // The File is captured now; a later switch of logFile to a new day does not affect this
        // write.
        if (file == null || !file.exists()) {
            return;
        }
        // Each message gets its own thread, so callers never block on disk I/O, but lines from
        // concurrent calls may land in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locking on the class lets only one thread open, append and close at a time, so
                // lines do not interleave mid-write.
                synchronized (FileLogger.class) {
                    BufferedWriter out = null;
                    try {
                        // Append mode opened per message: each write opens, adds one line and
                        // closes, with UTF-8 encoding.
                        out = new BufferedWriter(new OutputStreamWriter(
                                new FileOutputStream(file, true), "UTF-8"), 8192);

                        StringBuffer sb = new StringBuffer();
                        // Timestamp is taken when this thread runs, not when the log method was
                        // called, so it can lag slightly.
                        sb.append(new SimpleDateFormat("MM-dd HH:mm:ss,SSS")
                                .format(new Date()));
                        sb.append("\t ");
                        switch (level) {
                            case LogLevel.DEBUG:
                                sb.append("debug");
                                break;
                            case LogLevel.INFO:
                                sb.append("info");
                                break;
                            case LogLevel.WARN:
                                sb.append("warn");
                                break;
                            case LogLevel.ERROR:
                                sb.append("error");
                                break;
                            case LogLevel.CRASH:
                                sb.append("crash");
                                break;
                            default:
                                sb.append("unknown");
                        }

                        // Final line: "MM-dd HH:mm:ss,SSS\t level\tTAG\tthread Id: N  message"
                        // ended by CRLF.
                        sb.append("\t").append(message).append("\r\n");
                        out.write(sb.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        }).start();
    }
}
