package app.overview;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import util.DateFormatter;

import java.util.Calendar;

/**
 * DatePicker's internal listener for onDateSet callback.
 */
public final class DateSetListener
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Owner.
     */
    public final DatePickerClickListener owner;
    /**
     * Calendar.
     */
    public final Calendar calendar;

    /**
     * Constructor.
     *
     * @param o Owner.
     * @param c Calendar.
     */
    public DateSetListener(final DatePickerClickListener o, final Calendar c) {
        this.owner = o;
        this.calendar = c;
    }

    /**
     * Sets the selected date.
     * @param view The view.
     * @param year Year
     * @param month Month
     * @param dayOfMonth Day
     */
    @Override
    public void onDateSet(final DatePicker view, final int year,
                          final int month,
                          final int dayOfMonth) {

        calendar.set(Calendar.YEAR, year);
        // The picker's month is zero-based, like Calendar.MONTH, so it is stored unchanged.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Zeroing the time fields makes selectedDate local midnight of the chosen day. A calendar
        // holding 15:30 becomes 00:00:00.000 of that date.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Stored as epoch milliseconds. DatePickerClickListener reads it back to open the picker
        // on this date.
        owner.activity.selectedDate = calendar.getTimeInMillis();

        owner.activity.dateText.setText(
                DateFormatter.format(
                        owner.activity.selectedDate));
    }
}
