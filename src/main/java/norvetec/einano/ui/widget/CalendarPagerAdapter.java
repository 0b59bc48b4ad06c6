package norvetec.einano.ui.widget;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.e0_2;

/**
 * カレンダーページャアダプタ
 * <p>
 * カレンダービューを表示するページャアダプタ
 * </p>
 *
 */
public final class CalendarPagerAdapter extends e0_2 {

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
}
