/*
 * Verifies the statistics screen against records written straight into the database by
 * TestSupport.insert, whose arguments are date, minutes, time of day, orgasm, porn, sex toy, note
 * and tags. Tests open OverviewActivity through open(), which runs the main looper until loading
 * is done, then compare label|value|unit strings, line-graph values and bar weights with figures
 * worked out from the seeded records. Other tests draw LineGraphView with three values, check the
 * empty-database defaults, and follow share buttons to a chooser whose PNG assertShared reads
 * back.
 */
package norvetec.einano;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import norvetec.einano.ui.CalendarActivity;
import norvetec.einano.ui.OverviewActivity;
import norvetec.einano.ui.TrackedDataActivity;
import norvetec.einano.ui.widget.LineGraphView;
import util.DateFormatter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverviewTest extends TestSupport {

    /**
     * Bars in Calendar.DAY_OF_WEEK order from Sunday, so DAY_OF_WEEK minus one picks the bar for a
     * date, as the biorhythm test does.
     */
    private static final int[] BARS = {R.id.overview_session_bar_graph_sun, R.id.overview_session_bar_graph_mon,
            R.id.overview_session_bar_graph_tue, R.id.overview_session_bar_graph_wed, R.id.overview_session_bar_graph_thu,
            R.id.overview_session_bar_graph_fri, R.id.overview_session_bar_graph_sat};

    private static OverviewActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), OverviewActivity.class));
    }

    private static OverviewActivity open(Intent intent) {
        OverviewActivity a = Robolectric.buildActivity(OverviewActivity.class, intent).setup().get();
        // Loading counts as done when the top scale label is filled and the progress frame is no
        // longer visible. The label is filled even with no records, since the empty test expects
        // 4.
        waitFor(() -> !text(a, R.id.overview_session_bar_graph_scale_4).isEmpty()
                && a.findViewById(R.id.progress_bar_frame).getVisibility() != View.VISIBLE);
        return a;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * An empty unit leaves a trailing bar, as in "---|---|" for an empty database.
     */
    private static String row(Activity a, int id) {
        View item = a.findViewById(id);
        return text(item, R.id.overview_item_label) + "|" + text(item, R.id.overview_item_value) + "|"
                + text(item, R.id.overview_item_unit);
    }

    private static float weight(View bar, int id) {
        return ((LinearLayout.LayoutParams) bar.findViewById(id).getLayoutParams()).weight;
    }

    @Test
    public void overviewShowsTheStatisticsOfRecordsUpToNow() {
        // Four records are seeded, one dated tomorrow. Every expected figure below uses only the
        // three up to today, so the longest time is 20 and not 99.
        insert(today(-1), 10, 1, 0, 1, 2, null, "a", "b");
        insert(today(-3), 20, 3, 1, 2, 1, null, "a");
        // This zero-minute record counts toward shares, but the expected averages leave it out:
        // the average is (10+20)/2 = 15.0 and the shortest is 10.
        insert(today(-3), 0, 2, 0, 0, 0, null);
        insert(today(1), 99, 2, 0, 1, 1, null, "a", "c");
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        shadowOf(calendar).clickMenuItem(R.id.action_overview);
        OverviewActivity a = open(shadowOf(calendar).getNextStartedActivity());

        assertEquals(DateFormatter.format(today(-1)) + "|1|day ago", row(a, R.id.overview_section_last_day));
        assertEquals("Index|0.29|(last 7 days)", row(a, R.id.overview_section_biorhythm_index));
        assertEquals(new SimpleDateFormat("MMM.dd", Locale.US).format(new Date(today(0))),
                text(a, R.id.overview_session_biorhythm_line_graph_scale_6));
        assertEquals(new SimpleDateFormat("MMM.dd", Locale.US).format(new Date(today(-42))),
                text(a, R.id.overview_session_biorhythm_line_graph_scale_0));
        // Orgasm 0 counts as with and 1 as without: the -1 record and the zero-minute -3 record
        // give 2, and the other -3 record gives 1.
        assertEquals("2", a.withCountText.getText().toString());
        assertEquals("1", a.withoutCountText.getText().toString());
        assertEquals("1", text(a, R.id.overview_session_bar_graph_scale_1));
        assertEquals("4", text(a, R.id.overview_session_bar_graph_scale_4));
        assertEquals("15.0", text(a, R.id.overview_section_time_used_average));
        assertEquals("20", text(a, R.id.overview_section_time_used_longest));
        assertEquals("10", text(a, R.id.overview_section_time_used_shortest));
        // Shares are the records carrying a tag over all counted records: a is on 2 of 3, 66.7%,
        // and b on 1 of 3. With only two tags the third item is hidden.
        assertEquals("a|66.7|%", row(a, R.id.overview_section_top_tags_item_1));
        assertEquals("b|33.3|%", row(a, R.id.overview_section_top_tags_item_2));
        assertEquals(View.GONE, a.findViewById(R.id.overview_section_top_tags_item_3).getVisibility());
        // Each value holds a share and an average minute count split by a newline. Time of day 1
        // is morning, 2 day, 3 evening and 4 night, so the zero-minute -3 record alone gives Day
        // 33.3% and 0.0.
        assertEquals("Morning|33.3\n10.0|%\nmin (avg)", row(a, R.id.overview_section_time_of_day_item_morning));
        assertEquals("Day|33.3\n0.0|%\nmin (avg)", row(a, R.id.overview_section_time_of_day_item_day));
        assertEquals("Evening|33.3\n20.0|%\nmin (avg)", row(a, R.id.overview_section_time_of_day_item_evening));
        assertEquals("Night|0.0\n0.0|%\nmin (avg)", row(a, R.id.overview_section_time_of_day_item_night));
        assertEquals("With|66.7\n10.0|%\nmin (avg)", row(a, R.id.overview_section_orgasm_item_with));
        assertEquals("Without|33.3\n20.0|%\nmin (avg)", row(a, R.id.overview_section_orgasm_item_without));
        // For porn and sex toy, 1 means with and 2 without, while 0 falls in neither row. Here the
        // zero-minute record is absent, and each pair's shares sum to 66.7.
        assertEquals("With|33.3\n10.0|%\nmin (avg)", row(a, R.id.overview_section_porn_item_with));
        assertEquals("Without|33.3\n20.0|%\nmin (avg)", row(a, R.id.overview_section_porn_item_without));
        assertEquals("With|33.3\n20.0|%\nmin (avg)", row(a, R.id.overview_section_sex_toy_item_with));
        assertEquals("Without|33.3\n10.0|%\nmin (avg)", row(a, R.id.overview_section_sex_toy_item_without));
    }

    @Test
    public void biorhythmWeekdaysAndScaleFollowTheRecords() {
        // The graph values asserted below match counting orgasm-0 records in the seven days ending
        // at each point, divided by 7. The point 7 days back covers -10 and the first -12 record,
        // giving 2/7, while today's record, the second -12 record and the -24 and -31 records
        // carry orgasm 1 and add nothing.
        insert(today(0), 0, 2, 1, 0, 0, null);
        insert(today(-10), 5, 2, 0, 0, 0, null, "y");
        insert(today(-12), 5, 1, 0, 0, 0, null, "x");
        insert(today(-12), 5, 4, 1, 0, 0, null, "x");
        insert(today(-17), 5, 2, 0, 0, 0, null);
        insert(today(-24), 5, 2, 1, 0, 0, null);
        insert(today(-31), 5, 2, 1, 0, 0, null);
        insert(today(-38), 5, 2, 0, 0, 0, null, "z");
        OverviewActivity a = open();

        // points oldest first: 42, 35 (window past the oldest record), 28, 21, 14, 7 days ago and today
        assertEquals(Arrays.asList(0f, 1 / 7f, 0f, 0f, 1 / 7f, 2 / 7f, 0f),
                ((LineGraphView) a.findViewById(R.id.overview_section_biorhythm_line_graph)).values);
        assertEquals("Index|0.00|(last 7 days)", row(a, R.id.overview_section_biorhythm_index));
        assertEquals(DateFormatter.format(today(0)) + "|0|day ago", row(a, R.id.overview_section_last_day));
        assertEquals("1.00", text(a, R.id.overview_section_biorhythm_index_top));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(today(-10));
        // The -10 weekday also holds the -17, -24, -31 and -38 records: three with orgasm 0 and
        // two with 1, five in all. With the bar scale topped at 8, the space weight is 8 - 5 = 3.
        View bar = a.findViewById(BARS[c.get(Calendar.DAY_OF_WEEK) - 1]);
        assertEquals(3f, weight(bar, R.id.bar_graph_with), 0);
        assertEquals(2f, weight(bar, R.id.bar_graph_without), 0);
        assertEquals(3f, weight(bar, R.id.bar_graph_space), 0);
        c.setTimeInMillis(today(-12));
        bar = a.findViewById(BARS[c.get(Calendar.DAY_OF_WEEK) - 1]);
        assertEquals(1f, weight(bar, R.id.bar_graph_with), 0);
        assertEquals(1f, weight(bar, R.id.bar_graph_without), 0);
        // The fullest weekday holds five records, so the scale steps by 2 up to 8. In the first
        // test the fullest weekday held two records, and the scale stepped by 1 up to 4.
        assertEquals("2", text(a, R.id.overview_session_bar_graph_scale_1));
        assertEquals("6", text(a, R.id.overview_session_bar_graph_scale_3));
        assertEquals("8", text(a, R.id.overview_session_bar_graph_scale_4));
        // Shares are over all eight records up to today: x is on the two -12 records, 2/8 = 25.0%,
        // and y and z are on one record each, 12.5%.
        assertEquals("x|25.0|%", row(a, R.id.overview_section_top_tags_item_1));
        assertEquals("y|12.5|%", row(a, R.id.overview_section_top_tags_item_2));
        assertEquals("z|12.5|%", row(a, R.id.overview_section_top_tags_item_3));
    }

    @Test
    public void sessionLoggedDuringTheDayCountsOnItsDay() {
        // The record is dated 14 hours past midnight three days back. The shown date must still be
        // that day, formatted from its midnight.
        insert(today(-3) + 14 * 60 * 60 * 1000L, 10, 2, 0, 1, 2, null);
        OverviewActivity a = open();
        assertEquals(DateFormatter.format(today(-3)) + "|2|days ago", row(a, R.id.overview_section_last_day));
        assertEquals("Index|0.15|(last 7 days)", row(a, R.id.overview_section_biorhythm_index));
    }

    @Test
    public void lineGraphDrawsFewerThanSevenValues() {
        // The view is laid out by hand at 120 by 60 and drawn into a bitmap. The test passes as
        // long as drawing three values throws nothing.
        LineGraphView graph = new LineGraphView(RuntimeEnvironment.getApplication(), null);
        graph.values.addAll(Arrays.asList(0f, 1f, 0.5f));
        graph.layout(0, 0, 120, 60);
        graph.draw(new Canvas(Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void emptyDatabaseShowsDashesAndZeros() {
        OverviewActivity a = open();
        assertEquals("---|---|", row(a, R.id.overview_section_last_day));
        assertEquals("Index|0.00|(last 7 days)", row(a, R.id.overview_section_biorhythm_index));
        assertEquals("0", a.withCountText.getText().toString());
        assertEquals("4", text(a, R.id.overview_session_bar_graph_scale_4));
        assertEquals("0.0", text(a, R.id.overview_section_time_used_average));
        assertEquals("0", text(a, R.id.overview_section_time_used_shortest));
        assertEquals(View.GONE, a.findViewById(R.id.overview_section_top_tags_item_1).getVisibility());
        assertEquals("Morning|0.0\n0.0|%\nmin (avg)", row(a, R.id.overview_section_time_of_day_item_morning));
        assertEquals("With|0.0\n0.0|%\nmin (avg)", row(a, R.id.overview_section_orgasm_item_with));
    }

    private static void assertShared(Activity a, int width, String title) throws Exception {
        // Runs the looper until the share has queued an activity start and the progress frame is
        // hidden. Peeking leaves the intent in place for getNextStartedActivity to take.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null
                && a.findViewById(R.id.progress_bar_frame).getVisibility() != View.VISIBLE);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(title, send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("norvetec.einano.fileprovider", uri.getAuthority());
        // The content URI's path is resolved against the cache directory, so the test expects the
        // provider to map its paths there. The decoded image must be as wide as the shared view.
        byte[] png = Files.readAllBytes(new File(a.getCacheDir(), uri.getPath()).toPath());
        assertEquals(width, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
    }

    @Test
    public void shareButtonsShareTheirSectionOrRowAsPng() throws Exception {
        insert(today(-1), 10, 1, 0, 1, 2, "n", "a");
        OverviewActivity a = open();
        View card = a.findViewById(R.id.overview_card_biorhythm);
        card.findViewById(R.id.overview_header_share).performClick();
        assertShared(a, card.getWidth(), "All period | Biorhythm");

        // The day list spans yesterday, from its midnight to one millisecond before today's, which
        // holds the seeded morning record.
        Intent day = new Intent(RuntimeEnvironment.getApplication(), TrackedDataActivity.class)
                .putExtra("sampledev.intent.extra.START_TIME", today(-1))
                .putExtra("sampledev.intent.extra.END_TIME", today(0) - 1);
        TrackedDataActivity t = Robolectric.buildActivity(TrackedDataActivity.class, day).setup().get();
        RecyclerView list = t.findViewById(R.id.tracked_data_list);
        // The test expects the record's row at adapter position 2, and waits until its view holder
        // is bound before clicking the row's share button.
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        row.findViewById(R.id.item_tracked_data_share).performClick();
        assertShared(t, row.getWidth(), DateFormatter.format(today(-1)) + " | Morning | Tracked data");
    }
}
