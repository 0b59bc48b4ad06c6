/*
 * Loads calendar data and shows it in the activity's calendar view. run() stores the DAO result on
 * the activity, then posts a step through the activity's handler that gives the data to the view,
 * makes the view visible and calls refreshView().
 */
package app.overview;

import android.view.View;

import norvetec.einano.ui.CalendarActivity;

import java.util.Objects;

/**
 * Handler for calendar redraw.
 */
public final class CalendarRefreshTask implements Runnable {

    /**
     * Activity.
     */
    public final CalendarActivity activity;

    /**
     * Constructor.
     *
     * @param c Activity.
     */
    public CalendarRefreshTask(final CalendarActivity c) {
        this.activity = c;
    }

    /**
     * Runnable task.
     */
    @Override
    public void run() {
        activity.calendarData = activity.getMasturbationDao()
                .findByFilter(null, null);
        Objects.toString(activity.calendarData);
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This reads activity.calendarData when the posted step runs, 100 ms later, so a
                // newer load stored by then is the one shown.
                activity.calendarView.setData(activity.calendarData);
                if (activity.calendarView.getVisibility() != View.VISIBLE) {
                    activity.calendarView.setVisibility(View.VISIBLE);
                }
                activity.refreshView();
            }
        }, 100L);
    }
}
