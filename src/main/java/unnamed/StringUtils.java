/*
 * Static helpers that join strings, builders and objects, write log lines and set a wheel's
 * integer range. Some append to a caller's StringBuilder while returning something else, which
 * lets the API classes build a URL and its parameter map in one call.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;
import android.widget.EditText;

import com.bigkoo.pickerview.lib.WheelView;
import com.mob.tools.utils.Hashon;
import com.dorvavo.framework.fragment.Fragment;

import java.io.PrintWriter;
import java.util.HashMap;

public class StringUtils {
    public static String appendElapsed(long start, StringBuilder b) {
        // Appends the milliseconds since start: a start of 1000 read at 1250 adds "250".
        b.append(System.currentTimeMillis() - start);
        return b.toString();
    }

    public static String getText(EditText textbox) {
        return textbox.getText().toString().trim();
    }

    public static String concatInt(String str, int i) {
        // Passing null str throws here, because the StringBuilder constructor rejects null, while
        // the String.valueOf variants below turn null into "null".
        return new StringBuilder(str).append(i).toString();
    }

    public static String concatFragment(String str, Fragment f, String str2) {
        // The fragment is appended through its toString.
        return new StringBuilder(String.valueOf(str)).append(f).append(str2).toString();
    }

    public static String concat(String s1, String s2) {
        return new StringBuilder(String.valueOf(s1)).append(s2).toString();
    }

    public static String concat(String s1, String s2, String s3) {
        return new StringBuilder(String.valueOf(s1)).append(s2).append(s3).toString();
    }

    public static String concatThrowable(String str, Throwable t) {
        return new StringBuilder(String.valueOf(str)).append(t).toString();
    }

    public static String appendTwo(StringBuilder b, String s1, String s2) {
        b.append(s1);
        b.append(s2);
        return b.toString();
    }

    public static String toJsonString(HashMap paramMap) {
        // The map is handed to Hashon.fromHashMap unchanged.
        return new Hashon().fromHashMap(paramMap);
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    /**
     * The string goes only to the builder; the returned raw map is new and empty.
     */
    public static HashMap appendToMap(StringBuilder b, String s) {
        b.append(s);
        return new HashMap();
    }

    public static HashMap appendToNewMap(StringBuilder b, String s, String key, String value) {
        b.append(s);
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static void setWheelRange(int start, int end, WheelView wheelView) {
        wheelView.setAdapter(new IntRange(start, end));
    }

    public static void writeHex(int value, PrintWriter w, String s) {
        // Hex has no prefix or padding: 255 prints "ff", followed by s.
        w.print(Integer.toHexString(value));
        w.print(s);
    }

    public static void logError(String s, RemoteException e, String tag) {
        // The tag is the last parameter, and the message is s followed by the exception's
        // toString.
        Log.e(tag, new StringBuilder(s).append(e).toString());
    }

    public static void logVerbose(String s, android.support.v4.app.Fragment f, String tag) {
        Log.v(tag, new StringBuilder(s).append(f).toString());
    }

    public static String concatNumber(String s1, int i) {
        return new StringBuilder(String.valueOf(s1)).append(i).toString();
    }

    public static String concatFragmentBuilder(String s, android.support.v4.app.Fragment f, String s2) {
        return new StringBuilder(s).append(f).append(s2).toString();
    }
}
