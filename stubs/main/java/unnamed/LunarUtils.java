// Stand-in for Android-PickerView's lunar helpers (ChinaDate, LunarCalendar), on Android's ICU ChineseCalendar;
// not the real library.
package unnamed;

import android.icu.util.ChineseCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class LunarUtils {
    public static ChineseCalendar lunar(int year, int month, boolean leap, int day) {
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.clear();
        calendar.set(ChineseCalendar.EXTENDED_YEAR, year + 2637);
        calendar.set(ChineseCalendar.MONTH, month - 1);
        calendar.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
        calendar.set(ChineseCalendar.DAY_OF_MONTH, day);
        calendar.getTimeInMillis();
        return calendar;
    }

    /** The leap month (1-12) of the lunar year, 0 when it has none. */
    public static int getLeapMonth(int year) {
        for (int month = 1; month <= 12; month++) {
            ChineseCalendar calendar = lunar(year, month, true, 1);
            if (calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 && calendar.get(ChineseCalendar.MONTH) == month - 1) {
                return month;
            }
        }
        return 0;
    }

    /** Days of the leap month, 0 when the year has none. */
    public static int getLastDayIndex(int year) {
        int leap = getLeapMonth(year);
        return leap == 0 ? 0 : lunar(year, leap, true, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    /** Days of the (non-leap) lunar month. */
    public static int getDayIndex(int year, int month) {
        return lunar(year, month, false, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    /** Day names 初一 ... for the given number of days. */
    public static List<String> buildDayItems(int days) {
        String[] tens = {"初", "十", "廿", "三"};
        String[] units = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        List<String> items = new ArrayList<>();
        for (int day = 1; day <= days; day++) {
            items.add(day == 20 ? "二十" : day == 30 ? "三十" : tens[(day - 1) / 10] + units[(day - 1) % 10]);
        }
        return items;
    }

    /** The solar {year, month, day} of a lunar date. */
    public static int[] toSolar(int year, int month, int day, boolean leap) {
        Calendar solar = Calendar.getInstance();
        solar.setTimeInMillis(lunar(year, month, leap, day).getTimeInMillis());
        return new int[]{solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1, solar.get(Calendar.DAY_OF_MONTH)};
    }
}
