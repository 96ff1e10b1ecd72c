/*
 * Static logcat helpers. error and info check the enabled switch and pass the message to
 * printChunked, which slices it and sends each slice to printLog under the tag from getTag.
 * Setting enabled to false silences error, info and exception, but printChunked and printLog still
 * log when called directly.
 */
package unnamed;

import android.util.Log;

public class LogUtil {
	public static boolean enabled = true;

	/**
	 * Yields "TDLog" whether the stack lookup succeeds or throws; a throw is sent to
	 * CrashReporter.
	 */
	public static synchronized String getTag() {
		try {
			String className3 = new Exception().getStackTrace()[4].getClassName();
			String bb = className3.substring(className3.lastIndexOf(".") + 1, className3.length());
			return  "TDLog";
		} catch (Throwable e) {
			CrashReporter.report(e);
			return "TDLog";
		}
	}
	
	public static void error(String msg) {
        if (enabled) {printChunked(msg, Log.ERROR);}
    }

	// Logcat truncates long lines, so the message is printed in chunks of 2000 characters (at most 100 chunks)
	public static void printChunked(String message, int priority) {
        if (message == null) {return;}
        try {
            // A 4500-character message prints as the slices [0,2000), [2000,4000) and [4000,4500);
            // text past 200000 characters is not printed because the loop stops after 100 slices.
            int len = message.length();
            int start = 0;
            int end = 2000;
            for (int i = 0; i < 100; i++) {
                // 剩下的文本还是大于规定长度则继续重复截取并输出
                if (len > end) {
                    String sub = message.substring(start, end);
                    printLog(sub, priority);
                    start = end;
                    end = end + 2000;
                }else {
                    String sub = message.substring(start, len);
                    printLog(sub, priority);
                    break;
                }
            }
        } catch (Throwable e) {
            CrashReporter.report(e);
        }
    }
	
	public static void exception(String message, Throwable e) {
        if (enabled) {
            printChunked(message, Log.INFO);
            // A null e throws here, after the message has been logged.
            e.printStackTrace();
        }
    }
	
	public static void info(String msg) {
        if (enabled) {printChunked(msg, Log.INFO);}
    }
	
	public static void printLog(String message, int priority) {
        String tag = getTag();
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            // Any other priority, such as Log.ASSERT, prints nothing.
            default:
                break;
        }
	}
}
