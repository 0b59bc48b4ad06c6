/*
 * Checks CalendarActivity with records inserted before it opens. It covers the pager of month
 * pages ending at the current month, the title and subtitle showing month and year, and cell
 * contents for days with and without records. It also covers taps that start TrackedDataActivity,
 * MasturbationActivity, OverviewActivity or SettingsActivity. CalendarView.setData is called
 * directly to check how many months it pages through.
 */
package norvetec.einano;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import norvetec.einano.ui.CalendarActivity;
import norvetec.einano.ui.MasturbationActivity;
import norvetec.einano.ui.OverviewActivity;
import norvetec.einano.ui.TrackedDataActivity;
import norvetec.einano.ui.preference.SettingsActivity;
import norvetec.einano.ui.widget.CalendarView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends TestSupport {

    private ActivityController<CalendarActivity> controller;
    private CalendarActivity activity;

    private void open() {
        controller = Robolectric.buildActivity(CalendarActivity.class).setup();
        activity = controller.get();
        waitFor(() -> activity.calendarView.getVisibility() == View.VISIBLE);
    }

    /** The cell of a day (month 1-based) on the shown page; days past the month's end are next month's. */
    private View cell(int y, int m, int d) {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(y, m - 1, 1);
        // Cells fill a 7-wide grid from the month's first weekday, Sunday first. If the 1st is a
        // Wednesday (DAY_OF_WEEK 4), day 15 gives i = 3 + 14 = 17, so row 17 / 7 = 2 and column 17
        // % 7 = 3.
        int i = first.get(Calendar.DAY_OF_WEEK) - 1 + d - 1;
        View page = activity.calendarView.getCurrentView();
        // Row and cell views are looked up by id names built from the index, so the layout needs
        // calendar_row_N and calendar_cell_N ids in the app package.
        View row = page.findViewById(page.getResources().getIdentifier("calendar_row_" + i / 7, "id", "norvetec.einano"));
        return row.findViewById(page.getResources().getIdentifier("calendar_cell_" + i % 7, "id", "norvetec.einano"));
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    private static int shown(View cell, int id) {
        return cell.findViewById(id).getVisibility();
    }

    private static TextView date(View cell) {
        return cell.findViewById(R.id.calendar_cell_date);
    }

    private static String started(IntentForResult started, int requestCode) {
        assertEquals(requestCode, started.requestCode);
        return started.intent.getComponent().getClassName();
    }

    @Test
    public void calendarCountsRecordsOnTheirDaysAndFollowsSwipes() {
        Calendar now = Calendar.getInstance(), old = Calendar.getInstance();
        old.add(Calendar.MONTH, -2);
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DATE);
        int oy = old.get(Calendar.YEAR), om = old.get(Calendar.MONTH) + 1;
        insert(today(0), 10, 1, 0, 1, 2, "");
        insert(today(0), 5, 4, 1, 0, 0, "");
        insert(midnight(oy, om, 15), 0, 2, 1, 2, 2, "");
        open();

        // The oldest record is two months back, so there are three pages: two months ago, last
        // month and this month. The current month is last, at index 2.
        assertEquals(3, activity.calendarView.monthCount);
        assertEquals(2, activity.calendarView.getCurrentItem());
        assertEquals(activity.getMonthText(m), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(String.valueOf(y), activity.toolbar.getSubtitle());
        View todayCell = cell(y, m, d);
        assertEquals(Typeface.defaultFromStyle(Typeface.BOLD), date(todayCell).getTypeface());
        // The two records today add up to 15 in the minute text (10 + 5) and split one each
        // between the mark and non-mark counts.
        assertEquals("1", text(todayCell, R.id.calendar_cell_orgasm_mark_count));
        assertEquals("1", text(todayCell, R.id.calendar_cell_orgasm_non_mark_count));
        assertEquals("15", text(todayCell, R.id.calendar_cell_time_minute));
        assertEquals(View.VISIBLE, shown(todayCell, R.id.calendar_cell_time));

        activity.calendarView.setCurrentItem(0);
        // Paging to index 0 shows the oldest month; the test waits for the title to change before
        // it reads any cell.
        waitFor(() -> activity.getMonthText(om).equals(((TextView) activity.findViewById(R.id.title)).getText().toString()));
        assertEquals(String.valueOf(oy), activity.toolbar.getSubtitle());
        View oldCell = cell(oy, om, 15);
        assertNotEquals(Typeface.defaultFromStyle(Typeface.BOLD), date(oldCell).getTypeface());
        assertEquals(ContextCompat.getColor(activity, R.color.textColorPrimary), date(oldCell).getCurrentTextColor());
        assertEquals(View.GONE, shown(oldCell, R.id.calendar_cell_orgasm_mark));
        assertEquals("1", text(oldCell, R.id.calendar_cell_orgasm_non_mark_count));
        assertEquals(View.INVISIBLE, shown(oldCell, R.id.calendar_cell_time));
        View empty = cell(oy, om, 16);
        // A day without records keeps both views INVISIBLE, so they still hold their space in the
        // cell.
        assertEquals(View.INVISIBLE, shown(empty, R.id.calendar_cell_orgasm));
        assertEquals(View.INVISIBLE, shown(empty, R.id.calendar_cell_time));
        // Day 36 lies past the end of any month, so it is a next-month cell and gets
        // textColorQuantity rather than textColorPrimary.
        assertEquals(ContextCompat.getColor(activity, R.color.textColorQuantity), date(cell(oy, om, 36)).getCurrentTextColor());
    }

    @Test
    public void dayTapOpensListOrAddAndReloadsOnChange() {
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DATE);
        // Picks a day of this month that is not today and has no record, so its tap opens the add
        // screen rather than the list.
        int other = d == 1 ? 2 : 1;
        insert(today(0), 3, 2, 0, 2, 2, "");
        open();

        cell(y, m, d).performClick();
        IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TrackedDataActivity.class.getName(), started(list, 12289));
        assertEquals(today(0), list.intent.getLongExtra("sampledev.intent.extra.START_TIME", -1));
        // The list covers today's whole day, from today(0) up to one less than today(1).
        assertEquals(today(1) - 1, list.intent.getLongExtra("sampledev.intent.extra.END_TIME", -1));

        cell(y, m, other).performClick();
        IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MasturbationActivity.class.getName(), started(add, 12289));
        assertEquals(midnight(y, m, other), add.intent.getLongExtra("sampledev.intent.extra.DATE", -1));

        insert(midnight(y, m, other), 7, 1, 0, 2, 2, "");
        // Result code 0 with the CHANGE extra set, followed by a pause and resume, makes the
        // calendar reload, which the new 7 in that day's cell shows.
        shadowOf(activity).receiveResult(add.intent, 0, new Intent().putExtra("sampledev.intent.extra.CHANGE", true));
        controller.pause().resume();
        waitFor(() -> "7".equals(text(cell(y, m, other), R.id.calendar_cell_time_minute)));

        // The add menu item starts MasturbationActivity for a result with the same request code,
        // while overview and settings start plain activities.
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_add, 0);
        assertEquals(MasturbationActivity.class.getName(), started(shadowOf(activity).getNextStartedActivityForResult(), 12289));
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_overview, 0);
        assertEquals(OverviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static Map<String, Object> rec(Calendar c) {
        // A minimal record with only date, orgasm and time_used is enough for setData to place it
        // in a month.
        return Map.of("date", c.getTimeInMillis(), "orgasm", 0, "time_used", 1);
    }

    @Test
    public void monthCountRunsFromOldestRecordToThisMonth() {
        open();
        CalendarView view = activity.calendarView;
        int month = Calendar.getInstance().get(Calendar.MONTH);
        Calendar december = Calendar.getInstance(), january = Calendar.getInstance(), next = Calendar.getInstance(),
                nextYear = Calendar.getInstance();
        december.set(december.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 31);
        january.set(january.get(Calendar.YEAR) - 2, Calendar.JANUARY, 1);
        next.add(Calendar.MONTH, 1);
        nextYear.add(Calendar.YEAR, 1);

        view.setData(List.of(rec(december)));
        // month is 0-based, so last December plus January through this month gives 1 + (month + 1)
        // = month + 2 pages.
        assertEquals(month + 2, view.monthCount);
        view.setData(List.of(rec(next), rec(january)));
        // January two years back adds 12 + 12 months ahead of this year, so 24 + month + 1 = month
        // + 25. The next-month record neither extends the range nor moves the page off the last
        // one.
        assertEquals(month + 25, view.monthCount);
        assertEquals(view.monthCount - 1, view.getCurrentItem());
        // getMonthText takes a 1-based month, hence month + 1 for the current month.
        assertEquals(activity.getMonthText(month + 1), activity.monthTitle);
        view.setData(List.of(rec(next)));
        // A record only in the future, one month or one year ahead, still leaves a single page for
        // this month.
        assertEquals(1, view.monthCount);
        view.setData(List.of(rec(nextYear)));
        assertEquals(1, view.monthCount);
    }
}
