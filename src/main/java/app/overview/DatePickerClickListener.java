/*
 * Opens a date picker that starts on the activity's selectedDate, and colors its buttons. The
 * Calendar built in onClick is also handed to a DateSetListener, which writes the picked day back
 * to the activity. So the dialog's callback edits the same instance that set the picker's starting
 * date.
 */
package app.overview;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import norvetec.einano.R;
import norvetec.einano.ui.MasturbationActivity;

import java.util.Calendar;

/**
 * Listener for the date button that opens a date picker.
 *
 */
public final class DatePickerClickListener implements View.OnClickListener {

    /**
     * Activity.
     */
    public final MasturbationActivity activity;

    /**
     * Constructor.
     * @param owner Activity
     */
    public DatePickerClickListener(final MasturbationActivity owner) {
        this.activity = owner;
    }

    /**
     * Opens the date picker dialog.
     *
     * @param view View
     */
    @Override
    public void onClick(final View view) {

        final Calendar calendar = Calendar.getInstance();
        // The picker opens on the currently selected date, since selectedDate holds epoch
        // milliseconds.
        calendar.setTimeInMillis(activity.selectedDate);

        final DatePickerDialog.OnDateSetListener dateSetListener =
                new DateSetListener(this, calendar);

        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the month needs
        // no offset.
        final DatePickerDialog datePickerDialog
                = new DatePickerDialog(activity.hostActivity,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // show() must come first: an AlertDialog creates its buttons when it is shown, so
        // getButton() called earlier returns null and setTextColor would throw.
        datePickerDialog.show();

        Button button =
                datePickerDialog.getButton(
                        DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(ContextCompat.getColor(
                activity.hostActivity,
                R.color.colorAccent));

        // The same variable is reused for the negative button, which gets the same accent color.
        button = datePickerDialog.getButton
                (DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(ContextCompat.getColor(
                activity.hostActivity,
                R.color.colorAccent));
    }
}
