/*
 * Reacts to a month selection in a WheelDatePicker by rebuilding the day wheel with the day count
 * that LunarUtils gives for that month of the selected year. It then clamps the selected day.
 */
package unnamed;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;

public class WheelScrollListener implements OnItemSelectedListener {
    public final WheelDatePicker picker;

    public WheelScrollListener(WheelDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index) {
        //获取选择的年
        int year = picker.yearWheel.getCurrentItem() + picker.minYear;
        // rebuild the day wheel and keep its current item in range
        int dayCount;
        // In a year with leap month L, indexes at or after L are passed unchanged, except that
        // month wheel item L+1 takes getLastDayIndex(year). Earlier indexes are raised by one, so
        // index 0 asks for month 1.
        if (LunarUtils.getLeapMonth(year) != 0 && index > LunarUtils.getLeapMonth(year) - 1) {
            if (picker.monthWheel.getCurrentItem() == LunarUtils.getLeapMonth(year) + 1) {
                picker.dayWheel.setAdapter(new ItemListAdapter(LunarUtils.buildDayItems(LunarUtils.getLastDayIndex(year))));
                dayCount = LunarUtils.getLastDayIndex(year);
            } else {
                picker.dayWheel.setAdapter(new ItemListAdapter(LunarUtils.buildDayItems(LunarUtils.getDayIndex(year, index))));
                dayCount = LunarUtils.getDayIndex(year, index);
            }
        } else {
            picker.dayWheel.setAdapter(new ItemListAdapter(LunarUtils.buildDayItems(LunarUtils.getDayIndex(year, ++index))));
            dayCount = LunarUtils.getDayIndex(year, index);
        }
        // dayCount is lowered to the last item index, so with 30 days a selection past 29 moves to
        // 29.
        if (picker.dayWheel.getCurrentItem() > --dayCount) {
            picker.dayWheel.setCurrentItem(dayCount);
        }
    }
}
