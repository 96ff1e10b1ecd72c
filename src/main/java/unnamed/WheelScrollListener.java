package unnamed;

public class WheelScrollListener implements OnItemSelectedListener {
    public final WheelDatePicker picker;

    public WheelScrollListener(WheelDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index) {
        //获取选择的年
        int year = picker.yearWheel.c() + picker.minYear;
        // rebuild the day wheel and keep its current item in range
        int dayCount;
        // Runs when getDayCount(year) is nonzero and index is past its last position (count - 1).
        if (DayHelper.getDayCount(year) != 0 && index > DayHelper.getDayCount(year) - 1) {
            if (picker.monthWheel.c() == DayHelper.getDayCount(year) + 1) {
                picker.dayWheel.a(new DayWheelAdapter(DayHelper.buildDayItems(DayHelper.getLastDayIndex(year))));
                dayCount = DayHelper.getLastDayIndex(year);
            } else {
                picker.dayWheel.a(new DayWheelAdapter(DayHelper.buildDayItems(DayHelper.getDayIndex(year, index))));
                dayCount = DayHelper.getDayIndex(year, index);
            }
        } else {
            // index is pre-incremented, so getDayIndex receives index + 1: selection 0 passes 1.
            picker.dayWheel.a(new DayWheelAdapter(DayHelper.buildDayItems(DayHelper.getDayIndex(year, ++index))));
            dayCount = DayHelper.getDayIndex(year, index);
        }
        // dayCount is decremented before the comparison, so with 30 items the limit is 29.
        if (picker.dayWheel.c() > --dayCount) {
            picker.dayWheel.b(dayCount);
        }
    }
}
