package norvetec.einano.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import java.text.DateFormatSymbols;
import java.util.List;
import java.util.Map;

import app.overview.BaseTrackingActivity;
import app.overview.CalendarListener;
import app.overview.CalendarRefreshTask;
import norvetec.einano.R;
import norvetec.einano.ui.preference.SettingsActivity;
import norvetec.einano.ui.widget.CalendarView;

/**
 * The calendar of the records, a page a month; the app's start screen.
 */
public class CalendarActivity extends BaseTrackingActivity {

    /** Records loaded by CalendarRefreshTask, newest first. */
    public List<Map<String, Object>> calendarData;

    /** Handler of the UI thread. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CalendarView calendarView;

    /** Title of the shown month. */
    public String monthTitle;

    /** Year of the shown month. */
    public String yearText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        setupToolbar();
        calendarView = findViewById(R.id.calendar_view);
        calendarView.setOnMonthChangeListener(new CalendarListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        reloadIfNeeded(new CalendarRefreshTask(this));
    }

    /**
     * Returns the name of a month.
     *
     * @param month Month, 1 for January
     * @return The month's name
     */
    public final String getMonthText(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calendar, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (R.id.action_add == id) {
            startActivityForResult(new Intent(this, MasturbationActivity.class), 12289);
            return true;
        } else if (R.id.action_overview == id) {
            startActivity(new Intent(this, OverviewActivity.class));
            return true;
        } else if (R.id.action_settings == id) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
