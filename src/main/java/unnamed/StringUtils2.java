/*
 * Stateless static helpers. The checks answer false or empty for null instead of throwing. The
 * formatters pin Locale.US, so separators do not follow the device locale.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Patterns;
import android.widget.Toast;

import com.dorvavo.framework.Application;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String checks and display formats (times are epoch milliseconds).
 */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        // Trims first, so "  " counts as blank here while isEmpty treats it as non-empty.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNumber(String s) {
        try {
            // Null makes parseDouble throw, so null gives false. Surrounding spaces are trimmed,
            // and "NaN" and "1e3" also count as numbers.
            Double.parseDouble(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidPhone(String s) {
        // The whole string must be 11 digits starting with 1, so "12345678901" passes while
        // "+12345678901" or a 12-digit string fails.
        return s != null && s.matches("1\\d{10}");
    }

    public static boolean isValidUrl(String s) {
        return s != null && Patterns.WEB_URL.matcher(s).matches();
    }

    /**
     * Two decimals, no grouping, so the text parses back with Double.parseDouble.
     */
    public static String formatMoney(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * At most two decimals, trailing zeros dropped: 5.50 gives "5.5", 3.0 gives "3".
     */
    public static String formatNumber(double value) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 rounds
        // HALF_UP to 2.68. toPlainString avoids the exponent form that stripTrailingZeros
        // produces: 100 would otherwise become "1E+2".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String formatRate(double value) {
        // The value is taken as already a percentage, so 12.5 gives "12.5%" with no
        // multiplication.
        return formatNumber(value) + "%";
    }

    public static String formatDate(long time) {
        // A new formatter per call means no SimpleDateFormat state is shared across threads. The
        // device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time));
    }

    /**
     * Puts text on the clipboard and shows toast.
     */
    public static void copyToClipboard(String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) Application.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        AppUtils2.showToast(toast, Toast.LENGTH_SHORT);
    }
}
