/*
 * Supplies the calendar pager with one CalendarMonthFragment per month. The page count comes from
 * CalendarView.monthCount, and each page's month and year from monthOf and yearOf, so page
 * monthCount - 1 is the current month.
 */
package norvetec.einano.ui.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * カレンダーページャアダプタ
 * <p>
 * カレンダービューを表示するページャアダプタ
 * </p>
 *
 */
public final class CalendarPagerAdapter extends FragmentPagerAdapter {

    /** カレンダービュー */
    public final CalendarView calendarView;

    /**
     * コンストラクタ
     *
     * @param calendarView カレンダービュー
     * @param fm フラグメントマネージャ
     */
    public CalendarPagerAdapter(CalendarView calendarView, FragmentManager fm) {
        super(fm);
        this.calendarView = calendarView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return this.calendarView.monthCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Fragment getItem(int position) {
        CalendarMonthFragment fragment = new CalendarMonthFragment();
        fragment.month = this.calendarView.monthOf(position);
        fragment.year = this.calendarView.yearOf(position);
        // Each fragment gets the view's records list by reference, so a later setData that refills
        // that list is seen through the same object.
        fragment.records = this.calendarView.records;
        return fragment;
    }
}
