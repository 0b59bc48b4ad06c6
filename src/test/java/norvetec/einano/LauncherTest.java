/*
 * Checks the package's launch intent: it must resolve to CalendarActivity, and once that screen is
 * set up and its calendar view shown, the screen must title the current month, put the year in the
 * toolbar subtitle, hold one month and have hidden the progress frame.
 */
package norvetec.einano;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norvetec.einano.ui.CalendarActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends TestSupport {

    @Test
    public void launcherOpensTheCurrentMonth() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("norvetec.einano");
        assertEquals(CalendarActivity.class.getName(), launcher.getComponent().getClassName());
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, launcher).setup().get();
        waitFor(() -> activity.calendarView.getVisibility() == View.VISIBLE);

        Calendar now = Calendar.getInstance();
        // The expected title is the full month name from default-locale DateFormatSymbols, indexed
        // by the zero-based Calendar.MONTH, so MONTH 0 picks the first entry of the array.
        assertEquals(new DateFormatSymbols().getMonths()[now.get(Calendar.MONTH)],
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle());
        assertEquals(1, activity.calendarView.monthCount);
        assertTrue(activity.findViewById(R.id.progress_bar_frame).getVisibility() != View.VISIBLE);
    }
}
