package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Picks the month of a log filter; the day is kept as given.
 */
public class DateSelectDialog extends DatePickerDialog {

    public DateSelectDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
