/*
 * The Builder carries every option. The constructor inflates the layout into the base dialog's
 * contentContainer and sets up all six wheels in one loop, driven by parallel arrays indexed 0
 * (year) to 5 (second). A change to the year or month recomputes the day wheel's upper bound. OK
 * reads the wheels through getTime, calls the listener if one is set, and dismisses; Cancel only
 * dismisses. The wheels array is the state shared by these listeners and getTime.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.calnenia.merchant.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and time picker: one wheel each for year, month, day, hour, minute and second (type says
 * which are shown). OK hands the chosen time to the listener.
 */
public class TimePickerDialog extends BasePickerDialog {

    public interface OnDateSetListener {
        void onTimeSelect(Date date, View view);
    }

    public static class Builder {
        public Context context;
        public OnDateSetListener listener;
        /**
         * The index order matches the wheels, year through second, and all are shown by default. A
         * shorter array hides the wheels past its end.
         */
        public boolean[] type = new boolean[]{true, true, true, true, true, true};
        public String labelYear, labelMonth, labelDay, labelHour, labelMinute, labelSecond;
        public boolean cyclic;
        public int textColorOut;
        public int textSize;
        public Calendar date;
        public ViewGroup decorView;

        public Builder(Context context, OnDateSetListener listener) {
            this.context = context;
            this.listener = listener;
        }
    }

    public final Builder builder;
    public final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerDialog(final Builder builder) {
        super(builder.context, builder.decorView);
        this.builder = builder;
        View view = LayoutInflater.from(context).inflate(R.layout.pickerview_time, contentContainer, true);
        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
        String[] labels = {builder.labelYear, builder.labelMonth, builder.labelDay, builder.labelHour, builder.labelMinute, builder.labelSecond};
        // Without a preset date, the wheels start at the current time.
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        // The day range uses the length of the start date's month; a February date in a non-leap
        // year gives 1..28. It stays that way until the year or month wheel changes.
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, date.getActualMaximum(Calendar.DAY_OF_MONTH)}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            final String label = labels[i] == null ? "" : labels[i];
            NumberPicker wheel = (NumberPicker) view.findViewById(ids[i]);
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            // Calendar months run 0 to 11 while the month wheel shows 1 to 12, so only index 1
            // gets +1. A MONTH of 0 shows as 1.
            wheel.setValue(date.get(fields[i]) + (i == 1 ? 1 : 0));
            wheel.setWrapSelectorWheel(builder.cyclic);
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Each wheel captures its own label, so a value of 5 with label "m" shows
                    // "5m". Null labels became "" above, so no "null" suffix appears.
                    return value + label;
                }
            });
            // NumberPicker.setTextSize exists from API 29 and takes pixels. textSize is treated as
            // sp and scaled by scaledDensity, and only a positive value is applied.
            if (Build.VERSION.SDK_INT >= 29 && builder.textSize > 0) {
                wheel.setTextSize(builder.textSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
            wheel.setVisibility(builder.type.length > i && builder.type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
        }
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                // Clearing first and using day 1 make getActualMaximum reflect exactly the chosen
                // year and month, so February of a leap year gives 29. When the new maximum is
                // below the current day, NumberPicker lowers the day to it.
                c.clear();
                c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
                wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        wheels[0].setOnValueChangedListener(monthChange);
        wheels[1].setOnValueChangedListener(monthChange);
        view.findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btnsubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onTimeSelect(getTime(), v);
                }
                dismiss();
            }
        });
    }

    /**
     * The time the wheels show; hidden wheels count as 0.
     */
    public Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // The month wheel's value minus 1 restores Calendar's 0-based month. Year, month and day
        // are read even when hidden; only hour, minute and second go through shown. clear() leaves
        // milliseconds at zero.
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                shown(3), shown(4), shown(5));
        return c.getTime();
    }

    /**
     * A hidden wheel contributes 0, so hiding the seconds wheel yields whole minutes.
     */
    private int shown(int i) {
        return wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getValue() : 0;
    }
}
