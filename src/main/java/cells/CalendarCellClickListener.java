/*
 * run installs this object as the cell's click listener. A click computes the tapped day's bounds
 * in local time and checks the fragment's loaded records against them. It then opens either the
 * day list with those bounds or a new-record screen dated at the day's start. Both are started for
 * result on the host activity with request code 12289.
 */
package cells;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import norvetec.einano.ui.MasturbationActivity;
import norvetec.einano.ui.TrackedDataActivity;
import norvetec.einano.ui.widget.CalendarMonthFragment;

/**
 * Sets a calendar cell's click: a day with records opens its day list, an empty day opens a new
 * record on that day.
 */
public final class CalendarCellClickListener implements Runnable, View.OnClickListener {
    public final int year;
    public final int month;
    public final int date;
    public final View cellView;
    public final CalendarMonthFragment fragment;

    public CalendarCellClickListener(int year, int month, int date, View cellView, CalendarMonthFragment fragment) {
        this.year = year;
        this.month = month;
        this.date = date;
        this.cellView = cellView;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        cellView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Calendar day = Calendar.getInstance();
        // clear zeroes every field, so the day starts at midnight; month is 0-based, as Calendar
        // expects.
        day.clear();
        day.set(year, month, date);
        long startTime = day.getTimeInMillis();
        day.add(Calendar.DATE, 1);
        // Adding one day and subtracting 1 ms gives an inclusive end. This holds on days with a
        // clock shift and at a month's end, where DATE rolls over.
        long endTime = day.getTimeInMillis() - 1;
        boolean hasRecords = false;
        List<Map<String, Object>> records = fragment.records;
        // With records not yet loaded (null), the day counts as empty and opens a new record.
        if (records != null) {
            for (Map<String, Object> record : records) {
                long recordDate = (long) record.get("date");
                // Any record inside the inclusive bounds marks the day, and the flag never turns
                // back to false. Each record's "date" must be a Long.
                hasRecords |= startTime <= recordDate && recordDate <= endTime;
            }
        }
        Intent intent;
        if (hasRecords) {
            intent = new Intent(view.getContext(), TrackedDataActivity.class);
            intent.putExtra("sampledev.intent.extra.START_TIME", startTime);
            intent.putExtra("sampledev.intent.extra.END_TIME", endTime);
        } else {
            intent = new Intent(view.getContext(), MasturbationActivity.class);
            intent.putExtra("sampledev.intent.extra.DATE", startTime);
        }
        fragment.requireActivity().startActivityForResult(intent, 12289);
    }
}
