/*
 * Keeps the screen title in step with the calendar pager. When a page is selected it refreshes
 * that page's fragment through CalendarView.fragmentAt. If a month-change listener is set, it then
 * writes the page's month into the activity title and its year into the toolbar subtitle. The
 * listener is cast to CalendarListener, whose activity field supplies the CalendarActivity.
 */
package norvetec.einano.ui.widget;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.overview.CalendarListener;

import norvetec.einano.ui.CalendarActivity;

import java.util.Calendar;

/**
 * カレンダーページャリスナクラス
 *
 */
public final class CalendarPageListener implements ViewPager.OnPageChangeListener {

    /** カレンダービュー */
    public final CalendarView calendarView;

    /**
     * コンストラクタ
     *
     * @param calendarView カレンダービュー
     */
    public CalendarPageListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPageScrollStateChanged(int state)  {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 必要なし
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPageSelected(int position) {
        this.calendarView.fragmentAt(position);
        if (this.calendarView.monthChangeListener == null) {
            // 月変更リスナーが未設定の場合
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // Same offset as CalendarView.monthOf: the last page, monthCount - 1, is the current
        // month. With monthCount 5, page 2 is two months back.
        calendar.add(Calendar.MONTH, position - (this.calendarView.monthCount - 1));

        CalendarView.OnMonthChangeListener onMonthChangeListener =
                this.calendarView.monthChangeListener;
        this.calendarView.getRootView();
        int newYear = calendar.get(Calendar.YEAR);
        int newMonth = calendar.get(Calendar.MONTH);
        CalendarListener calendarListener = (CalendarListener) onMonthChangeListener;
        CalendarActivity calendarActivity = calendarListener.activity;
        // getMonthText takes a 1-based month, hence the + 1 on Calendar's 0-based value; the text
        // is also stored in monthTitle.
        calendarActivity.setTitle(calendarActivity.monthTitle = calendarActivity.getMonthText(newMonth + 1));
        CalendarActivity calendarActivity2 = calendarListener.activity;
        String yearText = calendarActivity2.yearText = String.valueOf(newYear);
        Toolbar toolbar = calendarActivity2.toolbar;
        if (toolbar != null) {
            toolbar.setSubtitle(yearText);
        }
    }
}
