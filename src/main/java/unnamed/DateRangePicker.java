/*
 * Lets the user choose a start and an end date in a dialog. Tapping either date field opens a
 * system date picker for that end, and the chosen day is written back to start or end and shown.
 * OK closes the dialog and passes both ends to the listener. setRange seeds both ends and their
 * labels before the dialog is shown.
 */
package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.calnenia.merchant.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date range: each end opens a date picker, OK reports the range (an end left unset stays
 * null) to the listener.
 */
public class DateRangePicker extends Dialog {

    public interface DateRangeListener {
        void onRangeSelected(View view, Date start, Date end);
    }

    public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy/MM/dd");

    public DateRangeListener listener;
    /**
     * Each end is null until setRange or a pick sets it.
     */
    public Date start, end;
    public TextView tvfrom, tvto;

    public DateRangePicker(Activity activity) {
        super(activity);
        setContentView(R.layout.view_order_datemenu);
        tvfrom = (TextView) findViewById(R.id.tvfrom);
        tvto = (TextView) findViewById(R.id.tvto);
        tvfrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(true);
            }
        });
        tvto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(false);
            }
        });
        findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, and the OK button is the view passed
                // on.
                dismiss();
                if (listener != null) listener.onRangeSelected(v, start, end);
            }
        });
    }

    public void setRange(Date start, Date end) {
        this.start = start;
        this.end = end;
        showRange();
    }

    public final void showRange() {
        // An unset end shows as an empty label.
        tvfrom.setText(start == null ? "" : DATEFORMAT.format(start));
        tvto.setText(end == null ? "" : DATEFORMAT.format(end));
    }

    /** Opens a date picker on one end (today when unset); the pick is that day's local midnight. */
    public final void pick(final boolean from) {
        Calendar c = Calendar.getInstance();
        Date current = from ? start : end;
        // With no current date the picker opens on today, since a new calendar starts at the
        // current time.
        if (current != null) c.setTime(current);
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                // DatePicker months are zero-based like Calendar's, so the value passes through
                // unchanged.
                picked.set(year, month, day);
                if (from) start = picked.getTime();
                else end = picked.getTime();
                showRange();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
