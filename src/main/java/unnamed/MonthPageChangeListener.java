/*
 * Reacts to a change on the year wheel of a WheelDatePicker: it records the chosen year, rebuilds
 * the month wheel so only months within the picker's min and max dates are offered, keeps the
 * month index in range, and then passes the year, month and day bounds plus the shared headers and
 * items lists to adjustDays.
 */
package unnamed;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.List;

public class MonthPageChangeListener implements OnItemSelectedListener {
    public final WheelDatePicker calendar;
    public final List headers;
    public final List items;

    @Override
    public void onItemSelected(int position) { //year changed
        // Wheel positions count from minYear, so position 2 with minYear 2020 selects 2022.
        calendar.startYear = position + calendar.minYear;
        int oldMonth = calendar.monthWheel.getCurrentItem();
        int month;
        int minDay = 1;
        int maxDay = 31;
        // With a single allowed year both month bounds apply; e.g. minMonth 3 and maxMonth 6 offer
        // months 3 to 6, and picking month 3 allows only days from minDay onward.
        if (calendar.minYear == calendar.maxYear) {
            calendar.monthWheel.setAdapter(new IntRange(calendar.minMonth, calendar.maxMonth));
            // The old month index may exceed the shorter list; it is clamped to the last entry so
            // the month computed below stays within bounds.
            if (oldMonth > calendar.monthWheel.getAdapter().getCount() - 1) {
                oldMonth = calendar.monthWheel.getAdapter().getCount() - 1;
                calendar.monthWheel.setCurrentItem(oldMonth);
            }
            month = oldMonth + calendar.minMonth;
            if (calendar.minMonth == calendar.maxMonth) {
                minDay = calendar.minDay;
                maxDay = calendar.maxDay;
            } else {
                if (month == calendar.minMonth) {
                    minDay = calendar.minDay;
                } else if (month == calendar.maxMonth) {
                    maxDay = calendar.maxDay;
                }
            }
        } else if (calendar.startYear == calendar.minYear) {
            calendar.monthWheel.setAdapter(new IntRange(calendar.minMonth, 12));
            if (oldMonth > calendar.monthWheel.getAdapter().getCount() - 1) {
                oldMonth = calendar.monthWheel.getAdapter().getCount() - 1;
                calendar.monthWheel.setCurrentItem(oldMonth);
            }
            month = oldMonth + calendar.minMonth;
            if (month == calendar.minMonth) {
                minDay = calendar.minDay;
            }
        } else if (calendar.startYear == calendar.maxYear) {
            calendar.monthWheel.setAdapter(new IntRange(1, calendar.maxMonth));
            if (oldMonth > calendar.monthWheel.getAdapter().getCount() - 1) {
                oldMonth = calendar.monthWheel.getAdapter().getCount() - 1;
                calendar.monthWheel.setCurrentItem(oldMonth);
            }
            month = oldMonth + 1;
            if (month == calendar.maxMonth) {
                maxDay = calendar.maxDay;
            }
        } else {
            // Years strictly between the bounds offer all twelve months and keep the day range at
            // 1 to 31.
            StringUtils.setWheelRange(1, 12, calendar.monthWheel);
            month = calendar.monthWheel.getCurrentItem() + 1;
        }
        WheelDatePicker.adjustDays(calendar, calendar.startYear, month, minDay, maxDay, headers, items);
    }

    public MonthPageChangeListener(WheelDatePicker wdp, List headers, List items) {
        this.calendar = wdp;
        this.headers = headers;
        this.items = items;
    }
}
