/*
 * Drives the record entry screen, MasturbationActivity, through adding from the calendar menu,
 * editing from the day list, deleting, tag rules, chip exclusivity, a save with nothing entered
 * and an edit that changes nothing. Results are checked in two ways: through row(), which flattens
 * a raw SQL query into text, and through the result intent's CHANGE extra, which makes the calling
 * calendar or day list set needsReload. save() fixes the order of each finished save: menu click,
 * complete overlay with its message, then a close view that finishes the screen.
 */
package norvetec.einano;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import norvetec.einano.ui.CalendarActivity;
import norvetec.einano.ui.MasturbationActivity;
import norvetec.einano.ui.TrackedDataActivity;
import util.DateFormatter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordEntryTest extends TestSupport {

    private static MasturbationActivity open(Intent intent) {
        return Robolectric.buildActivity(MasturbationActivity.class, intent).setup().get();
    }

    /**
     * Builds an intent carrying one long extra. The ID extra opens a stored record for editing,
     * and the DATE extra adds a record on a given day.
     */
    private static Intent intent(String extra, long value) {
        return new Intent(RuntimeEnvironment.getApplication(), MasturbationActivity.class).putExtra(extra, value);
    }

    private static List<String> texts(ChipGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((Chip) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Returns the first chip with that text. With no match, indexOf gives -1, getChildAt returns
     * null, and the caller's click fails.
     */
    private static Chip chip(ChipGroup group, String text) {
        return (Chip) group.getChildAt(texts(group).indexOf(text));
    }

    /**
     * Columns are joined by commas and each row ends in ';'. Two one-column rows b and c give
     * "b;c;", and no rows give an empty string.
     */
    private static String row(String sql) {
        try (Cursor c = db().rawQuery(sql, null)) {
            StringBuilder out = new StringBuilder();
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    out.append(i == 0 ? "" : ",").append(c.getString(i));
                }
                out.append(";");
            }
            return out.toString();
        }
    }

    /** Picks the menu item, waits for the complete overlay, closes it by the given view; returns the result. */
    private static Intent save(MasturbationActivity a, int item, String message, int close) {
        assertTrue(shadowOf(a).clickMenuItem(item));
        waitFor(() -> a.completeView.getVisibility() == View.VISIBLE);
        assertEquals(message, ((TextView) a.findViewById(R.id.complete_message)).getText().toString());
        // The screen must stay open until the close view is clicked. The result code must be 0, so
        // a change shows only through the CHANGE extra.
        assertFalse(a.isFinishing());
        a.findViewById(close).performClick();
        assertTrue(a.isFinishing());
        assertEquals(0, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    @Test
    public void addFromCalendarMenu() {
        // This earlier record supplies the stored tags walk and late for the recent chips and the
        // suggestion list. It takes id 1, so the new record is expected as _id 2.
        insert(today(-1), 5, 1, 0, 0, 0, "", "walk", "late");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("norvetec.einano");
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, launcher).setup().get();
        waitFor(() -> calendar.calendarView.getVisibility() == View.VISIBLE);
        assertTrue(shadowOf(calendar).clickMenuItem(R.id.action_add));
        Intent add = shadowOf(calendar).getNextStartedActivityForResult().intent;
        MasturbationActivity a = open(add);
        assertFalse(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete).isVisible());
        assertEquals(today(0), a.selectedDate);
        assertTrue(a.orgasmWithChip.isChecked());

        // Clicking the minutes unit label must focus the minutes field and show the soft keyboard.
        a.findViewById(R.id.masturbation_time_used_unit).performClick();
        assertTrue(a.timeUsedInput.hasFocus());
        assertTrue(shadowOf((InputMethodManager) a.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        a.timeUsedInput.setText("15");
        a.findViewById(R.id.edit_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 1 is February. 2024 is a leap year, so the
        // 29th is valid and must equal midnight(2024, 2, 29), whose month is 1-based.
        picker.updateDate(2024, 1, 29);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> a.selectedDate == midnight(2024, 2, 29));
        assertEquals(DateFormatter.format(midnight(2024, 2, 29)), a.dateText.getText().toString());
        // Evening, without orgasm, with porn and without sex toy are expected to be stored as 3,
        // 1, 1 and 2.
        a.eveningChip.performClick();
        a.orgasmWithoutChip.performClick();
        a.pornWithChip.performClick();
        a.sexToyWithoutChip.performClick();
        // The done action trims the tag to solo. Walk comes from its recent chip and late from the
        // one suggestion left after typing l, giving the chip order solo, walk, late.
        a.tagInput.setText(" solo ");
        a.tagInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        chip(a.recentTagChipGroup, "walk").performClick();
        a.tagInput.requestFocus();
        a.tagInput.setText("l");
        waitFor(() -> a.tagInput.getAdapter().getCount() == 1);
        a.tagInput.showDropDown();
        ListView suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        waitFor(() -> suggestions.getChildCount() == 1);
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        assertEquals(Arrays.asList("solo", "walk", "late"), texts(a.tagChipGroup));
        // The ideographic spaces around the note are trimmed, so the note is stored as hi.
        a.noteInput.setText("\u3000hi\u3000");

        Intent result = save(a, R.id.action_save, "Saved!", R.id.complete_button);
        assertTrue(result.getBooleanExtra("sampledev.intent.extra.CHANGE", false));
        assertEquals(midnight(2024, 2, 29) + ",15,3,1,1,2,hi;",
                row("SELECT date,time_used,time_of_day,orgasm,porn,sex_toy,note FROM masturbations WHERE _id=2"));
        assertEquals("late;solo;walk;", row("SELECT tag FROM tags WHERE masturbation_id=2 ORDER BY tag"));

        // Clears the flag first, so the assertion shows that receiving this result is what sets
        // it.
        calendar.needsReload = false;
        shadowOf(calendar).receiveResult(add, shadowOf(a).getResultCode(), result);
        assertTrue(calendar.needsReload);
    }

    @Test
    public void editFromDayList() {
        long id = insert(today(-2), 20, 2, 1, 2, 1, "old", "a", "b");
        TrackedDataActivity list = Robolectric.buildActivity(TrackedDataActivity.class, new Intent()
                .putExtra("sampledev.intent.extra.START_TIME", today(-2))
                .putExtra("sampledev.intent.extra.END_TIME", today(-1) - 1)).setup().get();
        RecyclerView rows = list.findViewById(R.id.tracked_data_list);
        waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(12290, started.requestCode);
        MasturbationActivity a = open(started.intent);
        assertEquals("20", a.timeUsedInput.getText().toString());
        // The seeded values 2, 1, 2 and 1 must check the Day chip, orgasm without, porn without
        // and sex toy with.
        assertTrue(a.dayChip.isChecked() && a.orgasmWithoutChip.isChecked() && a.pornWithoutChip.isChecked() && a.sexToyWithChip.isChecked());
        assertFalse(a.orgasmWithChip.isChecked() || a.pornWithChip.isChecked());
        assertEquals(Arrays.asList("a", "b"), texts(a.tagChipGroup));
        assertEquals("old", a.noteInput.getText().toString());

        a.timeUsedInput.setText("25");
        chip(a.tagChipGroup, "a").performCloseIconClick();
        // The c typed but never confirmed is still expected as a tag after saving, alongside b
        // once a's chip is closed.
        a.tagInput.setText("c");
        Intent result = save(a, R.id.action_save, "Saved!", R.id.complete_close);
        assertTrue(result.getBooleanExtra("sampledev.intent.extra.CHANGE", false));
        // The edit keeps created_at at the seeded 1, and sets updated_at and saved_at to the same
        // value above 1.
        String[] r = row("SELECT time_used,created_at,updated_at,saved_at FROM masturbations").split("[,;]");
        assertEquals("25", r[0]);
        assertEquals("1", r[1]);
        assertTrue(Long.parseLong(r[2]) > 1 && r[2].equals(r[3]));
        assertEquals("b;c;", row("SELECT tag FROM tags WHERE masturbation_id=" + id + " ORDER BY tag"));

        list.needsReload = false;
        shadowOf(list).receiveResult(started.intent, shadowOf(a).getResultCode(), result);
        assertTrue(list.needsReload);
    }

    @Test
    public void deleteRemovesRowAndTags() {
        // Two records are seeded on the same day. Only the second, with tags a and b, is opened
        // and deleted, so the first and its tag x must remain.
        long keep = insert(today(0), 5, 0, 0, 0, 0, "", "x");
        long id = insert(today(0), 10, 1, 0, 1, 1, "n", "a", "b");
        MasturbationActivity a = open(intent("sampledev.intent.extra.ID", id));
        assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete).isVisible());
        Intent result = save(a, R.id.action_delete, "Deleted!", R.id.complete_button);
        assertTrue(result.getBooleanExtra("sampledev.intent.extra.CHANGE", false));
        assertEquals(keep + ";", row("SELECT _id FROM masturbations"));
        assertEquals("x;", row("SELECT tag FROM tags"));
    }

    @Test
    public void addTagRefusesBlankDuplicateAndTooLong() {
        insert(today(-1), 5, 1, 0, 0, 0, "", "walk");
        MasturbationActivity a = open(intent("sampledev.intent.extra.DATE", midnight(2024, 3, 5)));
        // The blank input is refused. The padded walk trims to walk and is added, and the plain
        // walk is then a duplicate, leaving one chip.
        a.addTag("\u3000 ");
        a.addTag("\u3000walk ");
        a.addTag("walk");
        assertEquals(Arrays.asList("walk"), texts(a.tagChipGroup));
        // While walk, the only stored tag, is a chip, the recent-tags section is hidden. It shows
        // again once walk's chip is closed.
        assertEquals(View.GONE, a.findViewById(R.id.masturbation_recent_tag).getVisibility());
        char[] long90 = new char[90];
        Arrays.fill(long90, 'x');
        a.addTag(new String(long90));
        a.addTag("abcdefg");
        a.addTag("abcdef");
        // Exactly one of the 90-character and seven-character tags is refused, since walk plus two
        // new chips make 3. Abcdef must be among the added ones for its chip to be found below.
        assertEquals(3, a.tagChipGroup.getChildCount());
        chip(a.tagChipGroup, "walk").performCloseIconClick();
        chip(a.tagChipGroup, "abcdef").performCloseIconClick();
        assertEquals(1, a.tagChipGroup.getChildCount());
        assertEquals(Arrays.asList("walk"), texts(a.recentTagChipGroup));
        assertEquals(View.VISIBLE, a.findViewById(R.id.masturbation_recent_tag).getVisibility());
    }

    @Test
    public void chipsKeepTheirExclusivity() {
        MasturbationActivity a = open(intent("sampledev.intent.extra.DATE", midnight(2024, 3, 5)));
        // Time-of-day chips allow one choice. Night replaces morning, giving 4, and clicking the
        // checked night chip again clears the value to 0.
        a.morningChip.performClick();
        a.nightChip.performClick();
        assertEquals(4, a.getTimeOfDay());
        assertFalse(a.morningChip.isChecked());
        a.nightChip.performClick();
        assertEquals(0, a.getTimeOfDay());
        // The orgasm pair always has one chip checked, so unchecking without brings with back. The
        // porn pair may have neither chip checked.
        a.orgasmWithoutChip.performClick();
        assertFalse(a.orgasmWithChip.isChecked());
        a.orgasmWithoutChip.performClick();
        assertTrue(a.orgasmWithChip.isChecked());
        a.pornWithChip.performClick();
        a.pornWithoutChip.performClick();
        assertFalse(a.pornWithChip.isChecked());
        a.pornWithoutChip.performClick();
        assertFalse(a.pornWithoutChip.isChecked());
    }

    @Test
    public void emptyTimeSavesZeroOnThePassedDay() {
        // With nothing entered, the record takes the passed date, zeros, an empty note and no
        // tags.
        MasturbationActivity a = open(intent("sampledev.intent.extra.DATE", midnight(2024, 3, 5)));
        save(a, R.id.action_save, "Saved!", R.id.complete_close);
        assertEquals(midnight(2024, 3, 5) + ",0,0,0,0,0,;",
                row("SELECT date,time_used,time_of_day,orgasm,porn,sex_toy,note FROM masturbations"));
        assertEquals("", row("SELECT * FROM tags"));
    }

    @Test
    public void unchangedEditWritesNothing() {
        // A stored 0 minutes shows as an empty field. The padded note trims back to the stored
        // note, so saving finds no change: the screen finishes without the complete overlay,
        // CHANGE is false and every updated_at stays 1.
        long id = insert(today(0), 0, 3, 0, 0, 2, "note", "b", "a");
        MasturbationActivity a = open(intent("sampledev.intent.extra.ID", id));
        assertEquals("", a.timeUsedInput.getText().toString());
        a.noteInput.setText("\u3000note ");
        assertTrue(shadowOf(a).clickMenuItem(R.id.action_save));
        assertTrue(a.isFinishing());
        assertNotEquals(View.VISIBLE, a.completeView.getVisibility());
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("sampledev.intent.extra.CHANGE", true));
        assertEquals("0,1;", row("SELECT time_used,updated_at FROM masturbations"));
        assertEquals("1,b,1;2,a,1;", row("SELECT _id,tag,updated_at FROM tags ORDER BY _id"));
    }
}
