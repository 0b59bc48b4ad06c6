/*
 * Draws one month as a six-row, Sunday-first grid of day cells, starting on the Sunday on or
 * before the 1st. Each cell gets its day number plus record counts and total minutes taken from
 * the shared records list. CalendarPagerAdapter and CalendarView set month, year and records
 * before the view exists; onViewCreated then calls populateDays, and CalendarView.fragmentAt calls
 * it again to redraw a page that is already shown. Every cell change is posted through
 * activity.runOnUiThread, and each cell ends with a CalendarCellClickListener built from its year,
 * month and date.
 */
package norvetec.einano.ui.widget;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import norvetec.einano.R;
import norvetec.einano.ui.CalendarActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.overview.ScreenActionRunnable;
import cells.CalendarCellClickListener;
import cells.OrgasmCountUpdater;

import views.ViewRunnable;

/**
 * 月毎カレンダービューフラグメント
 * <p>
 * 月毎のカレンダービューを描画する
 * </p>
 *
 */
public class CalendarMonthFragment extends Fragment {

    /** 月 Month */
    public int month;

    /** 年 Year */
    public int year;

    /** ゼロ値 */
    public static final int ZERO = 0;

    /** カレンダー日付変更リスナ */
    public CalendarView.OnDateChangeListener dateChangeListener;

    /** カレンダー記録データセット */
    public List<Map<String, Object>> records;

    /**
     * 曜日単位でカレンダーに日付を設定する
     *
     * @param view 日付を配置するカレンダービュー
     */
    public final void populateDays(View view) {
        // The cast ties this fragment to CalendarActivity; a detached fragment, with a null
        // activity, returns without drawing anything.
        Activity activity = (CalendarActivity) getActivity();
        Objects.toString(activity);
        if (activity == null) {
            return;
        }

        // Header labels are written Sunday-first to match the weekday columns chosen below.
        TextView textView;
        textView = (TextView) view.findViewById(R.id.calendar_week_day_0);
        textView.setText(getString(R.string.sun));
        textView = (TextView) view.findViewById(R.id.calendar_week_day_1);
        textView.setText(getString(R.string.mon));
        textView = (TextView) view.findViewById(R.id.calendar_week_day_2);
        textView.setText(getString(R.string.tue));
        textView = (TextView) view.findViewById(R.id.calendar_week_day_3);
        textView.setText(getString(R.string.wed));
        textView = (TextView) view.findViewById(R.id.calendar_week_day_4);
        textView.setText(getString(R.string.thu));
        textView = (TextView) view.findViewById(R.id.calendar_week_day_5);
        textView.setText(getString(R.string.fri));
        textView = (TextView) view.findViewById(R.id.calendar_week_day_6);
        textView.setText(getString(R.string.sat));

        final Calendar today = Calendar.getInstance();
        int calendarYearToday = today.get(Calendar.YEAR);
        int calendarMonthToday = today.get(Calendar.MONTH);
        int calendarDateToday = today.get(Calendar.DATE);

        // MONTH is 0-based as in Calendar; setting DATE to 1 anchors the grid on the first day of
        // the month.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, this.year);
        calendar.set(Calendar.MONTH, this.month);
        calendar.set(Calendar.DATE, 1);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so diff is 0 to -6 and moves back to
        // the Sunday that opens the first row. Example: if the 1st is a Wednesday (4), diff is -3
        // and the grid starts on the previous month's last Sunday.
        int diff = 1 - calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DATE, diff);
        // The loop stops at cellCount 42, six rows of seven. That covers any month, even a 31-day
        // month starting on a Saturday, which needs 6 + 31 = 37 cells.
        int cellCount = 0;

        // 行数だけループさせる
        while (cellCount / 7 < 6) {
            int date = calendar.get(Calendar.DATE);
            int weekday = calendar.get(Calendar.DAY_OF_WEEK);
            // The grid starts on a Sunday and advances one day per cell, so the row is cellCount /
            // 7 and the column is weekday - 1. Example: cell 10 falls in row 1, column 3
            // (Wednesday).
            final int rowCount = cellCount / 7;
            // 現在行
            View currentRow = null;
            if (rowCount == 0) {
                currentRow = view.findViewById(R.id.calendar_row_0);
            } else if (rowCount == 1) {
                currentRow = view.findViewById(R.id.calendar_row_1);
            } else if (rowCount == 2) {
                currentRow = view.findViewById(R.id.calendar_row_2);
            } else if (rowCount == 3) {
                currentRow = view.findViewById(R.id.calendar_row_3);
            } else if (rowCount == 4) {
                currentRow = view.findViewById(R.id.calendar_row_4);
            } else if (rowCount == 5) {
                currentRow = view.findViewById(R.id.calendar_row_5);
            }

            // 現在日複数ビュー
            View cellView = null;
            switch (weekday - 1) {
                case 0:
                    cellView = currentRow.findViewById(R.id.calendar_cell_0);
                    break;
                case 1:
                    cellView = currentRow.findViewById(R.id.calendar_cell_1);
                    break;
                case 2:
                    cellView = currentRow.findViewById(R.id.calendar_cell_2);
                    break;
                case 3:
                    cellView = currentRow.findViewById(R.id.calendar_cell_3);
                    break;
                case 4:
                    cellView = currentRow.findViewById(R.id.calendar_cell_4);
                    break;
                case 5:
                    cellView = currentRow.findViewById(R.id.calendar_cell_5);
                    break;
                case 6:
                    cellView = currentRow.findViewById(R.id.calendar_cell_6);
                    break;
            }

            if (cellView != null) {
                // 各セルに日付のみ or 日付及び日付オブジェクトを挿入
                TextView dateView;
                dateView = (TextView) cellView.findViewById(R.id.calendar_cell_date);
                dateView.setText(String.valueOf(date));
                // Days spilling in from the previous or next month use textColorQuantity; only
                // days of this.month get textColorPrimary.
                dateView.setTextColor(
                        ContextCompat.getColor(activity,
                                this.month == calendar.get(Calendar.MONTH) ? R.color.textColorPrimary : R.color.textColorQuantity));
                // 今日のセルかどうかで表示を切り替える
                final int calendarYear = calendar.get(Calendar.YEAR);
                final int calendarMonth = calendar.get(Calendar.MONTH);
                // Today's cell, and a cell that is not today but still has the default bold
                // typeface, each get their own posted runnable; other cells are left alone. The
                // bold check matters on a redraw, because reused cells keep the typeface they had
                // before.
                if ((calendarYearToday == calendarYear) &&
                        (calendarMonthToday == calendarMonth) &&
                        (calendarDateToday == date)) {
                    activity.runOnUiThread(new ViewRunnable(5, dateView, activity));
                } else if (Typeface.defaultFromStyle(Typeface.BOLD) ==
                        dateView.getTypeface()) {
                    activity.runOnUiThread(new ScreenActionRunnable(dateView, 15));
                }

                int countOrgasm = 0;
                int countNonOrgasm = 0;
                int accumulateMinit = 0;
                List<Map<String, Object>> recordList = this.records;
                if (recordList != null) {
                    // The whole record list is scanned for each of the 42 cells. A record whose
                    // "date" falls on this cell's year, month and day adds one to countOrgasm when
                    // its "orgasm" value is zero, or to countNonOrgasm otherwise, and adds its
                    // "time_used" to the minutes.
                    for (Map<String, Object> map : recordList) {
                        Calendar cal2 = Calendar.getInstance();
                        // The casts expect "date" to hold a Long and "orgasm" and "time_used" to
                        // hold Integers; a missing key or another boxed type throws here.
                        cal2.setTimeInMillis((long) map.get("date"));
                        if ((cal2.get(Calendar.YEAR) == calendarYear) &&
                                (cal2.get(Calendar.MONTH) == calendarMonth) &&
                                (cal2.get(Calendar.DATE) == date)) {
                            if ((int) map.get("orgasm") == ZERO) {
                                countOrgasm = countOrgasm + 1;
                            } else {
                                countNonOrgasm = countNonOrgasm + 1;
                            }
                            accumulateMinit =
                                    accumulateMinit + (int) map.get("time_used");
                        }
                    }
                }

                View viewOrgasm =
                        cellView.findViewById(R.id.calendar_cell_orgasm);
                View viewTime =
                        cellView.findViewById(R.id.calendar_cell_time);
                // A day with no matching records hands the count view and the time view together
                // to one ViewRunnable; otherwise the counts are filled in below.
                if (((countOrgasm + countNonOrgasm) <= 0)) {
                    activity.runOnUiThread(new ViewRunnable(6, viewOrgasm, viewTime));
                } else {
                    View viewOrgasmMark =
                            viewOrgasm.findViewById(R.id.calendar_cell_orgasm_mark);
                    TextView textViewOrgasmMark = (TextView)
                            viewOrgasmMark.findViewById(R.id.calendar_cell_orgasm_mark_count);
                    View viewOrgasmNonMark =
                            viewOrgasm.findViewById(R.id.calendar_cell_orgasm_non_mark);
                    TextView textViewOrgasmNonMark = (TextView)
                            viewOrgasmNonMark.findViewById(R.id.calendar_cell_orgasm_non_mark_count);
                    String textCountOrgasm = String.valueOf(countOrgasm);
                    String textCountNonOrgasm = String.valueOf(countNonOrgasm);
                    activity.runOnUiThread(new OrgasmCountUpdater(viewOrgasm, viewOrgasmMark, viewOrgasmNonMark, textCountOrgasm, textViewOrgasmMark, textCountNonOrgasm, textViewOrgasmNonMark));

                    // Minutes are shown only when the total is above zero. Records that add up to
                    // zero time still show their counts but send the time view to
                    // ScreenActionRunnable.
                    if (accumulateMinit > ZERO) {
                        TextView textViewMinit = (TextView)
                                viewTime.findViewById(R.id.calendar_cell_time_minute);
                        String textAccumulateMinit = String.valueOf(accumulateMinit);
                        // ShowTextRunnable sets the minute text and then makes viewTime VISIBLE.
                        activity.runOnUiThread(new ShowTextRunnable(textViewMinit, textAccumulateMinit, viewTime));
                    } else {
                        activity.runOnUiThread(new ScreenActionRunnable(viewTime, 16));
                    }
                }

                // Bound for every drawn cell, including days outside this.month, each with its own
                // year, month and date.
                activity.runOnUiThread(new CalendarCellClickListener(calendarYear, calendarMonth, date, cellView, this));
            }

            // 次の日へ
            calendar.add(Calendar.DATE, 1);
            // calendar.add rolls across month and year ends, so the last rows continue into the
            // next month's days.
            cellCount = cellCount + 1;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // month, year and records must already be set here, since populateDays reads them; the
        // adapter and fragmentAt assign them before the view is created.
        populateDays(view);
    }
}
