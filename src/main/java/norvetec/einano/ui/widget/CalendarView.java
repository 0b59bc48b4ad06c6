/*
 * A ViewPager of month pages that ends on the current month: page monthCount - 1 is this month,
 * and each earlier page goes one month further back. setData stores the records, sets monthCount
 * to span from the last record's month to now, notifies the adapter and moves the pager so the
 * same month stays selected where possible. fragmentAt gives a page's fragment the listener,
 * month, year and records, and redraws it when its view exists. pagerAdapter has to be assigned
 * before setData or fragmentAt run.
 */
package norvetec.einano.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.overview.CalendarListener;
import app.overview.ScreenActionRunnable;

import norvetec.einano.ui.CalendarActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * カレンダービュー
 * <p>
 * カレンダーを表示する
 * </p>
 *
 */
public class CalendarView extends ViewPager {

    /** ゼロ値 */
    public static final int ZERO = 0;

    /** アクティビティ */
    public FragmentActivity activity;

    /** ページャアダプタ */
    public CalendarPagerAdapter pagerAdapter;

    /** 日付変更リスナー */
    public OnDateChangeListener dateChangeListener;

    /** 月変更リスナー */
    public OnMonthChangeListener monthChangeListener;

    /** 月数 */
    public int monthCount = 1;

    /** カレンダー記録データセット */
    public final ArrayList records = new ArrayList();

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The context must be a FragmentActivity; any other context makes this cast throw.
        this.activity = (FragmentActivity) context;
        // Posting delays the ScreenActionRunnable until after the constructor has returned.
        new Handler().post(
                new ScreenActionRunnable(this, 17));
    }

    /**
     * 現在の選択月フラグメントを返す
     *
     * @return 選択月フラグメント Fragment of selection month
     */
    private CalendarMonthFragment getCurrentFragment() {
        return fragmentAt(getCurrentItem());
    }

    /**
     * 現在の選択月を返す
     *
     * @return 選択月 Selection month
     */
    public int getCurrentMonth() {
        return monthOf(getCurrentItem());
    }

    /**
     * 現在の選択ビューを返す
     *
     * @return 選択ビュー View of the current
     */
    public View getCurrentView() {
        return getCurrentFragment().getView();
    }

    /**
     * 現在の選択年を返す
     *
     * @return 選択年 Selection year
     */
    public int getCurrentYear() {
        return yearOf(getCurrentItem());
    }

    /**
     * データセットする
     *
     * @param data データ
     */
    public void setData(List<Map<String, Object>> data) {
        // Clearing and refilling the same list keeps every fragment that holds this reference in
        // step.
        this.records.clear();
        this.records.addAll(data);

        // The selected year and month are read before monthCount changes, because monthOf and
        // yearOf depend on monthCount.
        int currentPosition = getCurrentItem();
        int currentYear = getCurrentYear();
        int currentMonth = getCurrentMonth();

        int recordsSize = this.records.size();
        Calendar dataTime = Calendar.getInstance();
        if (recordsSize > 0) {
            // Only the last record's date sets the start of the range, so the list is read as
            // ending with its oldest record. With no records the start is the current month and
            // monthCount becomes 1.
            Map<String, Object> lastPos = (Map<String, Object>) this.records.get(recordsSize - 1);
            Objects.toString(lastPos);
            long lastDate = (long) lastPos.get("date");
            dataTime.setTimeInMillis(lastDate);
        }
        int firstCalendarYear = dataTime.get(Calendar.YEAR);
        int firstCalendarMonth = dataTime.get(Calendar.MONTH);

        Calendar currentTime = Calendar.getInstance();
        int currentYearInt = currentTime.get(Calendar.YEAR);
        int currentMonthInt = currentTime.get(Calendar.MONTH);
        // A start later than the current month collapses the pager to a single page.
        if (currentYearInt < firstCalendarYear) {
            // 不正な年
            this.monthCount = 1;
        } else if ((currentYearInt == firstCalendarYear) && (currentMonthInt < firstCalendarMonth)) {
            // 不正な月
            this.monthCount = 1;
        } else if (currentYearInt == firstCalendarYear) {
            // 年が等しい場合
            this.monthCount = currentMonthInt - firstCalendarMonth + 1;
        } else {
            // 年が異なる場合
            int firstYearCount = 12 - firstCalendarMonth;
            // With equal years, months 3 to 7 give 7 - 3 + 1 = 5 pages. Across years, for a start
            // in month 9 of year Y and now month 2 of year Y+2: firstYearCount 12 - 9 = 3,
            // secondYearCount 3, one full year between adds 12, so monthCount is 18.
            int secondYearCount = currentMonthInt + 1;
            int yearDiff = (currentYearInt - firstCalendarYear) - 1;
            this.monthCount = firstYearCount + secondYearCount + (yearDiff * 12);
        }

        // アダプタに変更を通知する
        this.pagerAdapter.notifyDataSetChanged();
        // A new monthCount makes the same index point to a different month, so the position shifts
        // by the year difference times 12 plus the month difference. Example: if monthCount grows
        // by 3, page 4 now shows a month three months earlier, so the position moves to 7.
        int newPosition = currentPosition + ((currentYear - getCurrentYear()) * 12);
        int newMonth = currentMonth - getCurrentMonth();
        newPosition = newPosition + newMonth;
        // Clamped to 0 .. monthCount - 1: a selection older than the new range lands on the first
        // page, and one beyond it on the last.
        if (newPosition < ZERO) {
            newPosition = ZERO;
        } else if (this.monthCount < newPosition + 1) {
            newPosition = this.monthCount - 1;
        }

        setCurrentItem(newPosition, false);

        // setCurrentItem with an unchanged index selects no new page, so the fragment refresh and
        // title update that CalendarPageListener would do are repeated here.
        if (currentPosition == newPosition) {
            // (変更前の)選択位置と(変更後の)選択位置が等しい(=選択位置が移動しない)場合、
            // 現在ポジションのフラグメントを更新する
            fragmentAt(newPosition);
            OnMonthChangeListener listener = this.monthChangeListener;
            if (listener != null) {
                getRootView();
                int newYear = yearOf(newPosition);
                int newMonth2 = monthOf(newPosition);
                CalendarListener calendarListener = (CalendarListener) listener;
                CalendarActivity calendarActivity = calendarListener.activity;
                calendarActivity.setTitle(calendarActivity.monthTitle = calendarActivity.getMonthText(newMonth2 + 1));
                CalendarActivity calendarActivity2 = calendarListener.activity;
                String yearText = calendarActivity2.yearText = String.valueOf(newYear);
                Toolbar toolbar = calendarActivity2.toolbar;
                if (toolbar != null) {
                    toolbar.setSubtitle(yearText);
                }
            }
        }
    }

    /**
     * 日付変更リスナーを設定する
     *
     * @param listener リスナー
     */
    public void setOnDateChangeListener(OnDateChangeListener listener){
        this.dateChangeListener = listener;
    }

    /**
     * 月変更リスナーを設定する
     *
     * @param listener リスナー
     */
    public void setOnMonthChangeListener(OnMonthChangeListener listener){
        this.monthChangeListener = listener;
    }

    /**
     * 現在ポジションの月を返す
     *
     * @param position ポジション
     * @return 選択月 Selection month
     */
    public final int monthOf(int position) {
        Calendar calendar = Calendar.getInstance();
        // Offset from today: position monthCount - 1 gives 0 (this month), and position 0 goes
        // back monthCount - 1 months. Calendar.add carries across years, so with monthCount 14,
        // position 0 falls 13 months back, in the previous year.
        calendar.add(Calendar.MONTH, position - (this.monthCount - 1));
        return calendar.get(Calendar.MONTH);
    }

    /**
     * 現在ポジションの年を返す
     *
     * @param position ポジション
     * @return 選択年 Selection year
     */
    public final int yearOf(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, position - (this.monthCount - 1));
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 指定ポジションのフラグメントを返す
     *
     * @param position ポジション
     * @return 月フラグメント Fragment of month
     */
    public final CalendarMonthFragment fragmentAt(int position) {
        // instantiateItem returns the fragment the adapter's FragmentManager already holds for
        // this position, or builds one through getItem; the cast expects every page to be a
        // CalendarMonthFragment.
        CalendarMonthFragment fragment = (CalendarMonthFragment)
                this.pagerAdapter.instantiateItem(this, position);
        fragment.toString();

        OnDateChangeListener listener = this.dateChangeListener;
        // A null listener never overwrites one the fragment already has.
        if (listener != null) {
            fragment.dateChangeListener = listener;
        }

        fragment.month = monthOf(position);
        fragment.year = yearOf(position);

        ArrayList recordsTmp = this.records;
        // Records are pushed and the page redrawn unless the shared list is empty and the fragment
        // never had records. populateDays runs only when the fragment's view already exists;
        // otherwise onViewCreated draws it later.
        if ((recordsTmp.size() != 0) || (fragment.records != null)) {
            fragment.records = recordsTmp;
            View view = fragment.getView();
            if (view != null) {
                fragment.populateDays(view);
            }
        }

        return fragment;
    }

    /**
     * 日付変更リスナーインタフェース
     *
     */
    public interface OnDateChangeListener {
    }

    /**
     * 月変更リスナーインタフェース
     *
     */
    public interface OnMonthChangeListener {
    }
}
