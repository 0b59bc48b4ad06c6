package app.overview;

import norvetec.einano.ui.CalendarActivity;
import norvetec.einano.ui.widget.CalendarView;

/**
 * Listener for the calendar view.
 */
public final class CalendarListener
        implements CalendarView.OnMonthChangeListener {

    /**
     * Activity.
     */
    public final CalendarActivity activity;

    /**
     * Constructor.
     *
     * @param a Activity.
     */
    public CalendarListener(final CalendarActivity a) {
        // The activity reference is final and is fixed for the listener's lifetime.
        this.activity = a;
    }
}
