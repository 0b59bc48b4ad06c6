/*
 * Robolectric tests of the day list screen, opened on one day three days back and checked through
 * its adapter and bound rows. Records are seeded with TestSupport.insert, then each test waits
 * with waitFor or settle for the loads that run off the main thread. Position 0 is a header row
 * and position 1 an ad row, and record rows follow from 2. The tests cover what each row shows and
 * hides, the edit screen a click opens, the reload after a CHANGE result, and the ad rows dropping
 * out once the premium purchase is owned.
 */
package norvetec.einano;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.overview.TrackedDataAdapter;
import billing.BillingClientCore;
import norvetec.einano.ui.MasturbationActivity;
import norvetec.einano.ui.TrackedDataActivity;
import util.DateFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackedDataTest extends TestSupport {

    /**
     * DAY is local midnight three days before today; the rows seeded at today(-2) and at DAY - 1
     * fall just outside the day's range and must not be listed.
     */
    private static final long DAY = today(-3);

    private ActivityController<TrackedDataActivity> controller;
    private TrackedDataActivity activity;

    /** Opens the day list of DAY as the calendar does and waits for its rows. */
    private void open(int records) {
        // The end time is one millisecond before the next midnight, so the range covers exactly
        // the day of DAY.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackedDataActivity.class)
                .putExtra("sampledev.intent.extra.START_TIME", DAY)
                .putExtra("sampledev.intent.extra.END_TIME", today(-2) - 1);
        controller = Robolectric.buildActivity(TrackedDataActivity.class, intent).setup();
        activity = controller.get();
        // Records load asynchronously, so the main looper is pumped until the expected count
        // arrives; a wrong count fails after 10 s.
        waitFor(() -> activity.records.size() == records);
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.tracked_data_list);
        // The RecyclerView only creates holders after a layout pass on the looper, so
        // findViewHolderForAdapterPosition can be null at first.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void dayListShowsRecordsWithAdRowAndOpensEdit() {
        // Tags are stored as "b" then "a" and are expected back as chips "a", "b". This record is
        // inserted first but is expected at row 3, after the later one.
        long morning = insert(DAY, 12, 1, 0, 1, 2, "quick", "b", "a");
        insert(DAY, 0, 3, 1, 2, 1, "");
        insert(today(-2), 5, 2, 0, 0, 0, "");
        insert(DAY - 1, 5, 2, 0, 0, 0, "");
        open(2);

        assertEquals(DateFormatter.format(DAY), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Four items: header, ad row and the two records of the day.
        assertEquals(4, activity.adapter.getItemCount());
        assertEquals(activity.getString(R.string.tracked_data), ((TextView) row(0)).getText().toString());
        assertTrue(((ViewGroup) row(1).findViewById(R.id.ads_container)).getChildAt(0) instanceof AdView);

        View first = row(2);
        assertEquals(DateFormatter.format(DAY), text(first, R.id.item_recorded_data_date));
        // The first record has an empty note, time_used 0, porn 2 and sex_toy 1. So the note and
        // time-used value are hidden and the "non" view shows, porn 2 hides its icon and sex_toy 1
        // shows one.
        assertEquals(View.GONE, shown(first, R.id.item_recorded_data_note));
        assertEquals(View.VISIBLE, shown(first, R.id.item_recorded_data_time_used_non));
        assertEquals(View.GONE, shown(first, R.id.item_recorded_data_time_used));
        assertEquals(View.GONE, shown(first, R.id.item_recorded_data_porn));
        assertEquals(View.VISIBLE, shown(first, R.id.item_recorded_data_sex_toy));
        assertEquals(View.GONE, shown(first, R.id.item_recorded_data_tags));

        View second = row(3);
        assertNotNull(((TextView) second.findViewById(R.id.item_recorded_data_date)).getCompoundDrawables()[2]);
        assertEquals("quick", text(second, R.id.item_recorded_data_note));
        assertEquals("12", text(second, R.id.item_recorded_data_time_used_value));
        // With porn 1 and sex_toy 2 the visibility flips: the porn icon shows and the sex toy icon
        // is hidden.
        assertEquals(View.VISIBLE, shown(second, R.id.item_recorded_data_porn));
        assertEquals(View.GONE, shown(second, R.id.item_recorded_data_sex_toy));
        ViewGroup chips = second.findViewById(R.id.item_recorded_data_chip_group);
        // Chips are filled after the row is bound, so the looper is left to settle before counting
        // them.
        settle();
        assertEquals(2, chips.getChildCount());
        assertEquals("a", ((Chip) chips.getChildAt(0)).getText().toString());
        assertEquals("b", ((Chip) chips.getChildAt(1)).getText().toString());

        second.performClick();
        IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MasturbationActivity.class.getName(), edit.intent.getComponent().getClassName());
        // 12290 is the request code of the edit screen, and the ID extra carries the clicked
        // record's id.
        assertEquals(12290, edit.requestCode);
        assertEquals(morning, edit.intent.getLongExtra("sampledev.intent.extra.ID", -1));
    }

    @Test
    public void reboundRowShowsThePornIconOfItsNewRecord() {
        insert(DAY, 5, 3, 0, 2, 1, "");
        insert(DAY, 5, 1, 0, 1, 1, "");
        open(2);
        // One holder is bound to position 2 (porn 2) and then to position 3 (porn 1). The porn
        // icon must follow the new record instead of keeping the GONE state from the first bind.
        RecyclerView.ViewHolder holder = activity.adapter.createViewHolder(activity.findViewById(R.id.tracked_data_list), 0);
        activity.adapter.bindViewHolder(holder, 2);
        assertEquals(View.GONE, shown(holder.itemView, R.id.item_recorded_data_porn));
        activity.adapter.bindViewHolder(holder, 3);
        assertEquals(View.VISIBLE, shown(holder.itemView, R.id.item_recorded_data_porn));
    }

    /** Opens the first row, deletes a record as the edit screen would, and returns CHANGE. */
    private void deleteAndReturn(long id) {
        row(2).performClick();
        IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        db().delete("masturbations", "_id = " + id, null);
        // Result code 0 with CHANGE true is what the edit screen returns; pause and resume then
        // run the screen's reload.
        shadowOf(activity).receiveResult(edit.intent, 0, new Intent().putExtra("sampledev.intent.extra.CHANGE", true));
        controller.pause().resume();
    }

    @Test
    public void editReloadsTheListAndClosesAnEmptyDayWithChange() {
        long a = insert(DAY, 12, 1, 0, 1, 2, "");
        long b = insert(DAY, 3, 2, 0, 1, 2, "");
        open(2);

        deleteAndReturn(b);
        waitFor(() -> activity.records.size() == 1);
        assertEquals(a, activity.records.get(0).get("_id"));
        // Three items remain: header, ad row and the one record left.
        assertEquals(3, activity.adapter.getItemCount());

        deleteAndReturn(a);
        waitFor(activity::isFinishing);
        // Once the day is empty the screen finishes and passes CHANGE on with result 0 to its
        // caller.
        assertEquals(0, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("sampledev.intent.extra.CHANGE", false));
    }

    /** Record ids that the rows of the adapter open, in row order; null for header and ad rows. */
    private List<Long> rowRecords() {
        TrackedDataAdapter adapter = activity.adapter;
        RecyclerView list = activity.findViewById(R.id.tracked_data_list);
        List<Long> ids = new ArrayList<>();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            int type = adapter.getItemViewType(p);
            Long id = null;
            // Type 0 is a record row. Position 0 must be type 1 (header) and every other
            // non-record row type 3 (ad).
            if (type == 0) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
                adapter.bindViewHolder(holder, p);
                holder.itemView.performClick();
                // Clicking the bound row starts the edit screen, and its ID extra shows which
                // record that position maps to.
                id = shadowOf(activity).getNextStartedActivityForResult().intent.getLongExtra("sampledev.intent.extra.ID", -1);
            } else {
                assertEquals(p == 0 ? 1 : 3, type);
            }
            ids.add(id);
        }
        return ids;
    }

    @Test
    public void rowsMapToRecordsAroundAdsUnlessPremium() throws Exception {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            // Each id is put in front, so the list is in reverse insertion order, the order the
            // rows are expected in.
            ids.add(0, insert(DAY, i, 1, 0, 1, 2, ""));
        }
        open(15);
        List<Long> expected = new ArrayList<>(ids);
        // The nulls are inserted one after another: header at 0 and ads at 1, 9 and 17. That puts
        // an ad after every 7 records (rows 2–8, then 10–16), giving 19 rows for 15 records.
        for (int ad : new int[]{0, 1, 9, 17}) {
            expected.add(ad, null);
        }
        assertEquals(expected, rowRecords());

        // The first screen is torn down before the second open replaces controller and activity.
        controller.pause().stop().destroy();
        // An acknowledged purchase of the ads removal product is placed in the store's owned list,
        // so the next purchases query finds it.
        BillingClientCore.owned.add(new Purchase("{\"productIds\":[\"ads_removal_option\"],\"purchaseToken\":\"t\",\"acknowledged\":true}", ""));
        open(15);
        // The premium flag is written to preferences by the purchases answer on the main looper,
        // so the test waits for it before reading rows.
        waitFor(() -> DateFormatter.getBoolean(activity, R.string.key_premium_upgrade_purchased, false));
        // With premium only the header row is added, so no ad rows come between the 15 records.
        ids.add(0, null);
        assertEquals(ids, rowRecords());
    }
}
