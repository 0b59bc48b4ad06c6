/*
 * Runs one UI action picked by an int code, each case casting target to the type it needs: fading
 * in a completion view, showing a progress frame that swallows taps, loading tracked records for a
 * date range, resetting a TextView's style, hiding a view, or wiring up a calendar pager. The code
 * and target must match, since a target of another type throws ClassCastException at the cast.
 */
package app.overview;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.data.MasturbationDao;

import norvetec.einano.R;
import norvetec.einano.ui.TrackedDataActivity;
import norvetec.einano.ui.widget.CalendarPageListener;
import norvetec.einano.ui.widget.CalendarPagerAdapter;
import norvetec.einano.ui.widget.CalendarView;

import java.util.ArrayList;

/**
 * A Runnable whose case is picked by action and acts on target, cast to that case's type. A
 * value of action without a case does nothing.
 */
public final class ScreenActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public ScreenActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 12:
                {
                    ((CompleteActivity) this.target).setUpCompleteView();
                    ((CompleteActivity) this.target).completeView.setVisibility(View.VISIBLE);
                    // Fades completeView from fully transparent to opaque over 100 ms; the view is
                    // made VISIBLE before the animation starts, after setUpCompleteView has
                    // prepared it.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(100L);
                    ((CompleteActivity) this.target).completeView.startAnimation(alphaAnimation);
                    return;
                }
            case 13:
                {
                    // A target that is not a BaseActivity throws ClassCastException here, before
                    // any view is looked up.
                    AppCompatActivity activity = (BaseActivity) this.target;
                    View progressFrame = activity.findViewById(R.id.progress_bar_frame);
                    if (progressFrame != null) {
                        // The click listener makes the frame consume taps, so they don't reach
                        // the views beneath it.
                        progressFrame.setVisibility(View.VISIBLE);
                        progressFrame.setOnClickListener(new EmptyClickListener());
                    }
                    return;
                }
            case 14:
                {
                    TrackedDataActivity trackedDataActivity = (TrackedDataActivity) this.target;
                    MasturbationDao dao = trackedDataActivity.getMasturbationDao();
                    long startTime = trackedDataActivity.startTime;
                    long endTime = trackedDataActivity.endTime;
                    // Both bounds are inclusive: with startTime 100 and endTime 200, records dated
                    // 100 and 200 both match; the longs are bound as strings.
                    ArrayList records = dao.findByFilter("date >= ? AND date <= ?", new String[]{String.valueOf(startTime), String.valueOf(endTime)});
                    // With no records in range the activity is finished rather than handed an
                    // empty list.
                    if (records.size() == 0) {
                        trackedDataActivity.finish();
                    } else {
                        // The query runs on whatever thread runs this Runnable; only the display
                        // step, ShowRecordsTask with code 4, is posted to the UI thread.
                        trackedDataActivity.runOnUiThread(new ShowRecordsTask(4, trackedDataActivity, records));
                    }
                    return;
                }
            // Resets the text to the default normal typeface and removes its background drawable
            // entirely.
            case 15:
                ((TextView) this.target).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ((TextView) this.target).setBackground(null);
                return;
            // INVISIBLE, unlike GONE, hides the view but keeps its layout space, so neighbouring
            // views don't shift.
            case 16:
                ((View) this.target).setVisibility(View.INVISIBLE);
                return;
            case 17:
                {
                    CalendarView calendarView = (CalendarView) this.target;
                    CalendarPageListener pageListener = new CalendarPageListener(calendarView);
                    calendarView.addOnPageChangeListener(pageListener);
                    calendarView.setOffscreenPageLimit(2);
                    CalendarPagerAdapter calendarPagerAdapter = new CalendarPagerAdapter(calendarView, calendarView.activity.getSupportFragmentManager());
                    // The same adapter instance is kept in pagerAdapter and installed with
                    // setAdapter.
                    calendarView.pagerAdapter = calendarPagerAdapter;
                    calendarView.setAdapter(calendarPagerAdapter);
                    // Opens at index monthCount - 1, e.g. 11 when monthCount is 12.
                    calendarView.setCurrentItem(calendarView.monthCount - 1);
                    return;
                }
        }
    }
}
