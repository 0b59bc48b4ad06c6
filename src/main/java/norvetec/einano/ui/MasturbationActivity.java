/*
 * Handles one screen for adding or editing a masturbation record, made up of date, time used, time
 * of day, orgasm, porn and sex-toy choices, tags and a note, stored in the SQLite tables
 * masturbations and tags. onCreate binds the views, fills tag suggestions and recent-tag chips
 * from the database, and, when the intent carries an ID extra, loads that row into both the views
 * and the plain fields. Those fields keep the loaded values so the save action can tell whether
 * anything changed. A save in edit mode updates the row, deletes every tag row loaded at open and
 * inserts one row per tag chip; a save in add mode inserts a new row and its tags. finish always
 * returns RESULT_OK with the CHANGE extra set from dataChanged.
 */
package norvetec.einano.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import norvetec.einano.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.ads.AdBannerFactory;
import app.data.MasturbationDao;
import app.data.MasturbationDbHelper;
import app.data.TagDao;
import util.DateFormatter;
import app.overview.CompleteActivity;
import app.overview.DatePickerClickListener;
import app.overview.DayChipListener;
import app.overview.EveningChipListener;
import app.overview.MorningChipListener;
import app.overview.NightChipListener;
import app.overview.OrgasmWithChipListener;
import app.overview.OrgasmWithoutChipListener;
import app.overview.PornWithChipListener;
import app.overview.PornWithoutChipListener;
import app.overview.SearchActionListener;
import app.overview.SexToyWithChipListener;
import app.overview.SexToyWithoutChipListener;
import app.overview.SuggestionClickListener;
import app.overview.BaseTrackingActivity;
import app.widget.TimeUnitClickListener;

/**
 * Add/Edit Masturbation
 */
public class MasturbationActivity extends CompleteActivity {

    /**
     * Shared zero used for cursor-count checks, unset choice codes, the tag-stat call and the
     * keyboard-hide flags.
     */
    public static final int ZERO_VALUE = 0;

    /**
     * The view fields are assigned in onCreate, so they are null until it has run.
     */
    public EditText timeUsedInput;
    public TextView dateText;
    public Chip morningChip;
    public Chip dayChip;
    public Chip eveningChip;
    public Chip nightChip;
    public Chip orgasmWithChip;
    public Chip orgasmWithoutChip;
    public Chip pornWithChip;
    public Chip pornWithoutChip;
    public Chip sexToyWithChip;
    public Chip sexToyWithoutChip;
    public ChipGroup tagChipGroup;
    public AutoCompleteTextView tagInput;
    public ChipGroup recentTagChipGroup;
    public EditText noteInput;
    /**
     * Plain fields hold the values loaded in edit mode (or defaults in add mode); the save action
     * compares each one against the current view state.
     */
    public int timeUsed = 0;
    public long date;
    public int orgasm = 0;
    public int porn = 0;
    public int sexToy = 0;
    public int timeOfDay = 0;
    /**
     * Tag rows stored for this record when the screen opened, each read by "tag" and "_id"; used
     * for the tag-change check and deleted on save or delete.
     */
    public ArrayList<Map<String, Object>> savedTags = new ArrayList<>();
    /**
     * Rows built from the recent-tag query; a removed tag chip is returned to the recent group
     * only if its text appears here.
     */
    public ArrayList<Map<String, Object>> recentTags = new ArrayList<>();
    public String originalNote = "";
    /**
     * Zero means add mode: no delete menu item, and save inserts instead of updating.
     */
    public long masturbationId = 0L;

    /**
     * Update the stroke and text color of a chip for its checked state
     *
     * @param activity activity
     * @param chip     chip
     * @param checked  checked state
     */
    public static void updateChipColors(MasturbationActivity activity, Chip chip, boolean checked) {
        // The same colour resource is used for both stroke and text, so a checked chip shows the
        // accent colour and an unchecked one the quantity colour.
        int colorRes;
        if (checked) {
            colorRes = R.color.colorAccent;
        } else {
            colorRes = R.color.textColorQuantity;
        }
        chip.setChipStrokeColorResource(colorRes);
        // The text colour is resolved through the activity's hostActivity context, while the
        // stroke takes the resource id directly.
        chip.setTextColor(ContextCompat.getColor(activity.hostActivity, colorRes));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The parent setup must run before setContentView and the findViewById calls below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masturbation);

        // setup toolbar and back arrow
        setupToolbar();
        setupBackArrow();

        // time used
        timeUsedInput = findViewById(R.id.masturbation_time_used);
        // The unit label opens a time-unit choice bound to timeUsedInput; the second argument is
        // passed as given.
        findViewById(R.id.masturbation_time_used_unit).setOnClickListener(new TimeUnitClickListener(this, 2));

        // date
        dateText = findViewById(R.id.masturbation_date_value);
        // Tapping the edit-date view opens a date picker; the chosen value is shown in dateText
        // and kept in selectedDate.
        View editDate = findViewById(R.id.edit_date);
        editDate.setOnClickListener(new DatePickerClickListener(this));

        // time of day
        morningChip = findViewById(R.id.masturbation_time_of_day_chip_morning);
        dayChip = findViewById(R.id.masturbation_time_of_day_chip_day);
        eveningChip = findViewById(R.id.masturbation_time_of_day_chip_evening);
        nightChip = findViewById(R.id.masturbation_time_of_day_chip_night);
        // Each time-of-day chip has its own listener, and getTimeOfDay reads the checked one at
        // save time.
        morningChip.setOnCheckedChangeListener(new MorningChipListener(this));
        dayChip.setOnCheckedChangeListener(new DayChipListener(this));
        eveningChip.setOnCheckedChangeListener(new EveningChipListener(this));
        nightChip.setOnCheckedChangeListener(new NightChipListener(this));

        // orgasm
        orgasmWithChip = findViewById(R.id.masturbation_orgasm_chip_with);
        orgasmWithoutChip = findViewById(R.id.masturbation_orgasm_chip_without);
        // Orgasm, porn and sex toy each have a with/without chip pair whose listeners update their
        // state; save turns the pair into a numeric code.
        orgasmWithChip.setOnCheckedChangeListener(new OrgasmWithChipListener(this));
        orgasmWithoutChip.setOnCheckedChangeListener(new OrgasmWithoutChipListener(this));

        // porn
        pornWithChip = findViewById(R.id.masturbation_porn_chip_with);
        pornWithoutChip = findViewById(R.id.masturbation_porn_chip_without);
        pornWithChip.setOnCheckedChangeListener(new PornWithChipListener(this));
        pornWithoutChip.setOnCheckedChangeListener(new PornWithoutChipListener(this));

        // sex toy
        sexToyWithChip = findViewById(R.id.masturbation_sex_toy_chip_with);
        sexToyWithoutChip = findViewById(R.id.masturbation_sex_toy_chip_without);
        sexToyWithChip.setOnCheckedChangeListener(new SexToyWithChipListener(this));
        sexToyWithoutChip.setOnCheckedChangeListener(new SexToyWithoutChipListener(this));

        // tag - chip group
        tagChipGroup = findViewById(R.id.masturbation_tag_chip_group);

        // tag - suggestion
        tagInput = findViewById(R.id.masturbation_tag);
        // Grouping by tag returns each distinct tag text once, sorted A to Z, to feed the
        // autocomplete list.
        TagDao suggestionTagDao = getTagDao();
        SQLiteDatabase db = MasturbationDbHelper.getInstance(suggestionTagDao.context).getReadableDatabase();
        Cursor c = db.query(
                "tags",
                TagDao.COLUMNS,
                null,
                null,
                "tag",
                null,
                "tag ASC"
        );
        ArrayList<Map<String, Object>> tagRows = new ArrayList<>();
        // The count check plus moveToFirst leaves tagRows empty when the tags table has no rows,
        // so the adapter starts empty.
        if (c.getCount() > ZERO_VALUE && c.moveToFirst()) {
            do {
                Map<String, Object> row = suggestionTagDao.mapRow(c);
                tagRows.add(row);
            } while (c.moveToNext());
        }
        c.close();


        ArrayList<String> suggestTags = new ArrayList<>();
        for (Map<String, Object> row : tagRows) {
            suggestTags.add((String) row.get("tag"));
        }

        // Only the "tag" string of each row becomes a suggestion.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_list_item_1, suggestTags);
        tagInput.setAdapter(adapter);
        // A threshold of 1 shows suggestions after the first typed character.
        tagInput.setThreshold(1);

        // Picking a suggestion or pressing the keyboard action each go to a listener built with
        // this activity.
        tagInput.setOnItemClickListener(new SuggestionClickListener(this));
        tagInput.setOnEditorActionListener(new SearchActionListener(this));

        // tag - recent
        TagDao tagDao = getTagDao();
        // The recent query covers every record dated from 0 up to now, so future-dated records add
        // no recent tags.
        long now = System.currentTimeMillis();
        ArrayList<Map<String, Object>> topTags = new ArrayList<>();
        // The read runs inside a transaction on the writable database; on an exception the trace
        // is printed and topTags keeps whatever rows were mapped before the failure.
        SQLiteDatabase writableDb = MasturbationDbHelper.getInstance(tagDao.context).getWritableDatabase();
        writableDb.beginTransaction();
        try {
            // One row per tag, ordered by the latest record's date, then time of day, then how
            // many tag rows share that text.
            Cursor recentCursor = writableDb.rawQuery(
                    "SELECT *, count(tag) AS count FROM tags INNER JOIN masturbations ON tags.masturbation_id = masturbations._id WHERE (date >= ? AND date <= ?) GROUP BY tag ORDER BY date DESC, time_of_day DESC, count DESC",
                    new String[]{Long.toString(0L), Long.toString(now)}
            );
            if (recentCursor.getCount() > ZERO_VALUE && recentCursor.moveToFirst()) {
                do {
                    HashMap<String, Object> row = tagDao.mapRow(recentCursor);
                    // The aggregate count column is added to the mapped row under "count".
                    row.put("count", recentCursor.getInt(recentCursor.getColumnIndexOrThrow("count")));
                    topTags.add(row);
                } while (recentCursor.moveToNext());
            }
            recentCursor.close();
            writableDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDb.endTransaction();
        }
        // recentTags is replaced with the result of buildTagStats over these rows.
        recentTags = BaseTrackingActivity.buildTagStats(ZERO_VALUE, topTags);
        recentTagChipGroup = findViewById(R.id.masturbation_recent_tag_chip_group);
        for (int i = 0; i < recentTags.size(); i++) {
            Map<String, Object> tag = recentTags.get(i);
            // Empty maps are skipped; each other entry becomes a clickable chip in the recent
            // group.
            if (!tag.isEmpty()) {
                addRecentTag((String) tag.get("tag"));
            }
        }

        // note
        noteInput = findViewById(R.id.masturbation_note);

        // intent
        Intent i = getIntent();

        // for connect Edit Mode
        if (i.hasExtra("sampledev.intent.extra.ID")) {

            // Edit mode: the ID extra selects which masturbations row to load and update or
            // delete.
            masturbationId = i.getLongExtra("sampledev.intent.extra.ID", 0L);

            // existed masturbation
            MasturbationDao masturbationDao = getMasturbationDao();
            SQLiteDatabase readableDb = MasturbationDbHelper.getInstance(masturbationDao.context).getReadableDatabase();
            Cursor cursor = readableDb.query(
                    "masturbations",
                    MasturbationDao.COLUMNS,
                    "_id = ?",
                    new String[]{Long.toString(masturbationId)},
                    null,
                    null,
                    "date DESC, _id DESC"
            );
            // If no row matches the id, row becomes an empty map.
            Map<String, Object> row;
            if (cursor.getCount() > ZERO_VALUE && cursor.moveToFirst()) {
                row = masturbationDao.mapRow(cursor);
            } else {
                row = new HashMap<>();
            }
            cursor.close();

            // date
            date = (Long) row.get("date");

            // Time used
            timeUsed = (int) row.get("time_used");
            // A stored time of 0 leaves the input empty; on save an empty input becomes 0 again,
            // so an unedited value compares equal.
            if (timeUsed > ZERO_VALUE) {
                timeUsedInput.setText(String.valueOf(timeUsed));
            }

            // time of day
            timeOfDay = (int) row.get("time_of_day");
            // Codes 1 to 4 map to morning, day, evening and night; any other value leaves all four
            // unchecked.
            morningChip.setChecked(1 == timeOfDay);
            dayChip.setChecked(2 == timeOfDay);
            eveningChip.setChecked(3 == timeOfDay);
            nightChip.setChecked(4 == timeOfDay);

            // orgasm
            orgasm = (int) row.get("orgasm");
            // Orgasm uses 0 for "with" and 1 for "without", unlike porn and sex toy, which use 1
            // for "with", 2 for "without" and 0 for neither.
            orgasmWithChip.setChecked(0 == orgasm);
            orgasmWithoutChip.setChecked(1 == orgasm);

            // porn
            porn = (int) row.get("porn");
            pornWithChip.setChecked(1 == porn);
            pornWithoutChip.setChecked(2 == porn);

            // sex toy
            sexToy = (int) row.get("sex_toy");
            sexToyWithChip.setChecked(1 == sexToy);
            sexToyWithoutChip.setChecked(2 == sexToy);

            // has tag ?
            savedTags = getTagDao().findByMasturbationId(masturbationId);
            // addTag builds a chip for each stored tag and removes any matching recent chip, so
            // the recent group shows only tags not already attached.
            for (Map<String, Object> savedTag : savedTags) {
                String tag = (String) savedTag.get("tag");
                addTag(tag);
            }

            // Note
            originalNote = (String) row.get("note");
            // originalNote is compared with the trimmed note on save; a stored note with outer
            // spaces therefore counts as changed even if it was not edited.
            noteInput.setText(originalNote);

            setTitle(R.string.edit);

        } else {

            // non-exists Masturbation
            long currentTime = System.currentTimeMillis();
            // Add mode: the DATE extra, if present, sets the date; otherwise the current time is
            // used.
            if (i.hasExtra("sampledev.intent.extra.DATE")) {
                date = i.getLongExtra("sampledev.intent.extra.DATE", currentTime);
            } else {
                date = currentTime;
            }

            // A date of 0, or exactly the current time (the case with no DATE extra), is moved to
            // local midnight of today; for example 14:35:20.500 becomes 00:00:00.000 of the same
            // day, while any other passed date is kept as given.
            if (0L == date || currentTime == date) {
                // set Date for today start
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                date = cal.getTimeInMillis();
            }
            // New records start with "with" checked for orgasm, so o is 0 if the user leaves it.
            orgasmWithChip.setChecked(true);
            setTitle(R.string.add);

        }
        // selectedDate holds the date that is shown and saved. The date field keeps the loaded or
        // initial value, so on save the two can be compared to see whether the date changed.
        selectedDate = date;
        dateText.setText(DateFormatter.format(selectedDate));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Create new options menu.
        getMenuInflater().inflate(R.menu.menu_masturbation, menu);

        // Hide menu?
        if (0L == masturbationId) {
            // The delete item is hidden in add mode because there is no stored row to remove.
            MenuItem menuItem = menu.findItem(R.id.action_delete);
            menuItem.setVisible(false);
        }

        // toolbar icon color
        int menuItemCount = menu.size();
        for (int i = 0; i < menuItemCount; i++) {
            MenuItem menuItem = menu.getItem(i);
            Drawable icon = menuItem.getIcon();
            if (icon != null) {
                // mutate gives this icon its own state, so the accent tint does not carry over to
                // other uses of the same drawable resource.
                icon.mutate();
                icon.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            }
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Before any menu item is handled, focus is cleared and the soft keyboard hidden.
        int id = item.getItemId();

        Context context = this.hostActivity;
        View view = getWindow().getDecorView();
        // The focused view is cleared if there is one; otherwise focus is cleared from the decor
        // view.
        View focusedView = view.getRootView().findFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
        } else {
            view.clearFocus();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), ZERO_VALUE);
        }

        // Save: in edit mode it updates only when something changed; in add mode it always
        // inserts.
        if (R.id.action_save == id) {

            if (0L < masturbationId) {
                // Edit Mode

                // Data Binding
                long d = selectedDate;
                // Empty time input counts as "0"; the text is then parsed as an int.
                String saveTimeUsed = timeUsedInput.getText().toString().isEmpty() ? "0" : timeUsedInput.getText().toString();
                int t = Integer.parseInt(saveTimeUsed);
                // This local timeOfDay shadows the field; the change check uses this.timeOfDay for
                // the loaded value.
                int timeOfDay = getTimeOfDay();
                // An unchecked "without" chip gives 0, the same code as "with".
                int o = orgasmWithoutChip.isChecked() ? 1 : 0;
                int p;
                // "With" is tested first, so it wins if both chips of a pair are checked.
                if (pornWithChip.isChecked()) {
                    p = 1;
                } else if (pornWithoutChip.isChecked()) {
                    p = 2;
                } else {
                    p = ZERO_VALUE;
                }
                int s;
                if (sexToyWithChip.isChecked()) {
                    s = 1;
                } else if (sexToyWithoutChip.isChecked()) {
                    s = 2;
                } else {
                    s = ZERO_VALUE;
                }

                // Text still in the tag box is committed as a chip first, so it counts in the
                // change check and is saved.
                String lastTagStr = tagInput.getText().toString();
                if (!lastTagStr.isEmpty()) {
                    addTag(lastTagStr);
                }

                // tag add/delete?
                boolean tagChanged;
                // Added?
                if (savedTags.size() == tagChipGroup.getChildCount()) {
                    tagChanged = false;
                    // With equal counts, each saved tag is searched among the chips; if the last
                    // chip is reached without a match, the tags changed. Example: saved [a, b],
                    // chips [b, c]: a misses at i=0 and at i=1, the last index, so tagChanged is
                    // true.
                    for (Map<String, Object> newTag : savedTags) {
                        for (int i = 0; i < tagChipGroup.getChildCount(); i++) {
                            Chip chip = (Chip) tagChipGroup.getChildAt(i);
                            if (Objects.requireNonNull(newTag.get("tag")).equals(chip.getText().toString())) {
                                break;
                            }
                            if (tagChipGroup.getChildCount() - 1 == i) {
                                tagChanged = true;
                                break;
                            }
                        }
                        if (tagChanged) {
                            break;
                        }
                    }
                } else {
                    // A different number of chips than saved tags always counts as a change.
                    tagChanged = true;
                }

                // Full-width spaces become ordinary spaces before trimming, so a note made only of
                // them is stored as empty.
                String note = noteInput.getText().toString().replace("　", " ").trim();

                // Is data updated?
                if (date != d
                        || timeUsed != t
                        || timeOfDay != this.timeOfDay
                        || orgasm != o
                        || porn != p
                        || sexToy != s
                        || tagChanged
                        || !originalNote.equals(note)
                ) {

                    // Set before the write so finish reports a change once the update succeeds; it
                    // is reset below if nothing was updated.
                    dataChanged = true;

                    // flag turns true only if the row still exists and the update statement ran
                    // without an exception.
                    boolean flag = false;

                    // Masturbation
                    MasturbationDao dao = getMasturbationDao();
                    long now = System.currentTimeMillis();
                    // The same timestamp is written to both updated_at and saved_at.
                    long updatedAt = 1L > now ? System.currentTimeMillis() : now;
                    SQLiteDatabase db = MasturbationDbHelper.getInstance(dao.context).getWritableDatabase();
                    db.beginTransaction();
                    try {
                        // The row is checked to exist inside the same transaction before the
                        // UPDATE.
                        Cursor cursor = db.rawQuery("SELECT * FROM masturbations WHERE _id = ?",
                                new String[]{Long.toString(masturbationId)});
                        if (cursor.getCount() > ZERO_VALUE) {
                            // Parameters 1 to 10 bind in the column order of the SQL; the id is
                            // bound last for the WHERE clause.
                            SQLiteStatement statement = db.compileStatement("UPDATE masturbations SET date = ?, time_used = ?, time_of_day = ?, orgasm = ?, porn = ?, sex_toy = ?, note = ?, updated_at = ?, saved_at = ? WHERE _id IN (?)");
                            statement.bindLong(1, d);
                            statement.bindLong(2, t);
                            statement.bindLong(3, timeOfDay);
                            statement.bindLong(4, o);
                            statement.bindLong(5, p);
                            statement.bindLong(6, s);
                            statement.bindString(7, note);
                            statement.bindLong(8, updatedAt);
                            statement.bindLong(9, updatedAt);
                            statement.bindLong(10, masturbationId);
                            statement.executeUpdateDelete();
                            statement.close();
                            flag = true;
                        }
                        cursor.close();
                        // Reached only if no exception occurred, so a failed statement is rolled
                        // back by endTransaction.
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }
                    // Tags are replaced as a whole: every tag row loaded at open is deleted, then
                    // one row per current chip is inserted.
                    if (flag) {

                        // Tag
                        deleteRemovedTags();
                        insertTags(masturbationId);

                        // show message
                        String msg = getString(R.string.saved).replace(".", "") + getString(R.string.exclamation_point);
                        showCompleteMessage(msg);

                    } else {
                        // With no matching row or a failed update, the caller is told nothing
                        // changed and the screen closes without a message.
                        dataChanged = false;
                        finish();
                    }

                } else {
                    // Nothing differs from the loaded values, so the screen closes with no
                    // database write.
                    dataChanged = false;
                    finish();
                }

            } else {
                // Add Mode

                // Data Binding
                long d = selectedDate;
                // Add mode reads the views with the same rules as edit mode.
                String saveTimeUsed = timeUsedInput.getText().toString().isEmpty() ? "0" : timeUsedInput.getText().toString();
                int t = Integer.parseInt(saveTimeUsed);
                int timeOfDay = getTimeOfDay();
                int o = orgasmWithoutChip.isChecked() ? 1 : 0;
                int p;
                if (pornWithChip.isChecked()) {
                    p = 1;
                } else if (pornWithoutChip.isChecked()) {
                    p = 2;
                } else {
                    p = 0;
                }
                int s;
                if (sexToyWithChip.isChecked()) {
                    s = 1;
                } else if (sexToyWithoutChip.isChecked()) {
                    s = 2;
                } else {
                    s = ZERO_VALUE;
                }

                String lastTagStr = tagInput.getText().toString();
                if (!lastTagStr.isEmpty()) {
                    addTag(lastTagStr);
                }

                // Whitespace is handled the same way as in edit mode.
                String note = noteInput.getText().toString().replace("　", " ").trim();

                // always added
                MasturbationDao masturbationDao = getMasturbationDao();
                long now = System.currentTimeMillis();
                SQLiteDatabase db = MasturbationDbHelper.getInstance(masturbationDao.context).getWritableDatabase();
                db.beginTransaction();
                // executeInsert returns the new row id, or -1 on failure; -1 stays here if an
                // exception is thrown first.
                long insertedId = -1L;
                try {
                    // created_at, updated_at and saved_at all get the same timestamp taken just
                    // before the transaction.
                    SQLiteStatement statement = db.compileStatement("INSERT INTO masturbations (date,time_used,time_of_day,orgasm,porn,sex_toy,note,created_at,updated_at,saved_at) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
                    statement.bindLong(1, d);
                    statement.bindLong(2, t);
                    statement.bindLong(3, timeOfDay);
                    statement.bindLong(4, o);
                    statement.bindLong(5, p);
                    statement.bindLong(6, s);
                    statement.bindString(7, note);
                    statement.bindLong(8, now);
                    statement.bindLong(9, now);
                    statement.bindLong(10, now);
                    insertedId = statement.executeInsert();
                    statement.close();
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
                // Tags are written only after the record exists, using its new id as
                // masturbation_id.
                if (-1L < insertedId) {

                    // dataChanged is set only on a successful insert; on failure it keeps its
                    // previous value when finish runs.
                    dataChanged = true;

                    // tag registration
                    insertTags(insertedId);

                    // show message
                    String msg = getString(R.string.saved).replace(".", "") + getString(R.string.exclamation_point);
                    showCompleteMessage(msg);
                } else {
                    // Failed insert: the screen closes without a message.
                    finish();
                }

            }
            return true;

        } else if (R.id.action_delete == id) {

            // Delete: as with update, flag is true only when the row exists and the statement ran.
            boolean flag = false;

            // data deleted
            MasturbationDao dao = getMasturbationDao();
            SQLiteDatabase db = MasturbationDbHelper.getInstance(dao.context).getWritableDatabase();
            db.beginTransaction();
            try {
                Cursor cursor = db.rawQuery("SELECT * FROM masturbations WHERE _id = ?",
                        new String[]{Long.toString(masturbationId)});
                // A missing row leaves flag false, and the screen closes without a message.
                if (cursor.getCount() > ZERO_VALUE) {
                    SQLiteStatement statement = db.compileStatement("DELETE FROM masturbations WHERE _id IN (?)");
                    statement.bindLong(1, masturbationId);
                    statement.executeUpdateDelete();
                    statement.close();
                    flag = true;
                }
                cursor.close();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            // After the record is gone, the tag rows loaded at open are deleted by their ids.
            // Chips added since opening were never stored, so nothing else needs removing.
            if (flag) {

                dataChanged = true;

                // tag deleted
                deleteRemovedTags();

                // show message
                String msg = getString(R.string.deleted).replace(".", "") + getString(R.string.exclamation_point);
                // Every period is removed from the deleted string and the exclamation string
                // appended, as on save.
                showCompleteMessage(msg);

            } else {
                finish();
            }
            return true;
        }

        // Other items, such as the toolbar home button, go to the parent handler.
        return super.onOptionsItemSelected(item);

    }

    /**
     * add Tag
     *
     * @param newTag tag (string)
     */
    public final void addTag(String newTag) {

        // Clear input tag text
        tagInput.setText("");

        // remove whitespace
        newTag = newTag.replace("　", " ").trim();
        // The input is cleared before checks, so rejected text also disappears from the box.
        if (newTag.isEmpty()) {
            return;
        }

        // check length
        int tagLength = ZERO_VALUE;
        // A chip with the same text stops the method, so the group never holds duplicates; the
        // loop also sums the length of every existing chip.
        for (int i = 0; i < tagChipGroup.getChildCount(); i++) {
            Chip existedChip = (Chip) tagChipGroup.getChildAt(i);
            if (newTag.equals(existedChip.getText().toString())) {
                return;
            }
            tagLength += existedChip.getText().toString().length();
        }
        // The limit covers all tag texts together. Example: chips "run" and "home" (7 chars) plus
        // "late" (4) make 11, so with a limit of 10 the new tag is dropped.
        tagLength += newTag.length();
        int maxLength = getResources().getInteger(R.integer.input_max_length);
        if (maxLength < tagLength) {
            return;
        }

        // add tag to saved
        Chip chip = new Chip(this.hostActivity, null);
        // The chip shows only a close icon, not a click action; its text is what save, change
        // checks and insertTags read.
        chip.setText(newTag);
        chip.setTextAppearance(hostActivity, R.style.Chip_Choice_Text);
        chip.setTextColor(ContextCompat.getColor(hostActivity, R.color.textColorPrimary));
        chip.setChipStrokeWidthResource(R.dimen.chipStrokeWidth);
        chip.setChipStrokeColorResource(R.color.colorAccent);
        chip.setChipBackgroundColorResource(R.color.colorPrimary);
        chip.setClickable(false);
        chip.setCloseIconVisible(true);
        chip.setCloseIconResource(R.drawable.round_close_white_18);
        chip.setCloseIconTintResource(R.color.colorAccent);
        chip.setOnCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // delete tag
                tagChipGroup.removeView(chip);
                // The tag group is hidden once its last chip is removed.
                if (0 == tagChipGroup.getChildCount()) {
                    tagChipGroup.setVisibility(View.GONE);
                }

                // return to recent tag
                String deletedTag = chip.getText().toString();
                // A removed tag goes back to the recent group only if it came from the recent
                // query; it is appended at the end, not at its old position.
                for (Map<String, Object> topTag : recentTags) {
                    if (deletedTag.equals(topTag.get("tag"))) {
                        addRecentTag(deletedTag);
                        break;
                    }
                }

            }
        });
        // The group is shown each time a chip is added, undoing the hide after an emptied group.
        tagChipGroup.addView(chip);
        tagChipGroup.setVisibility(View.VISIBLE);

        // delete recent tag
        for (int i = 0; i < recentTagChipGroup.getChildCount(); i++) {
            // The first recent chip with the same text is removed, so a tag cannot appear as both
            // attached and recent.
            Chip existedChip = (Chip) recentTagChipGroup.getChildAt(i);
            if (newTag.equals(existedChip.getText().toString())) {
                // hidden chip
                recentTagChipGroup.removeView(existedChip);
                // The recent section is hidden once its group is empty.
                if (0 == recentTagChipGroup.getChildCount()) {
                    findViewById(R.id.masturbation_recent_tag).setVisibility(View.GONE);
                }
                break;
            }
        }

    }

    /**
     * add Tag (Recent Tag)
     *
     * @param tag string
     */
    public final void addRecentTag(String tag) {

        // Recent chips use the quantity colour for text and stroke, unlike attached tag chips,
        // which use the accent stroke.
        Chip chip = new Chip(this.hostActivity, null);
        chip.setText(tag);
        chip.setTextAppearance(hostActivity, R.style.Chip_Choice_Text_TopTag);
        chip.setTextColor(ContextCompat.getColor(hostActivity, R.color.textColorQuantity));
        chip.setChipStrokeWidthResource(R.dimen.chipStrokeWidth);
        chip.setChipStrokeColorResource(R.color.textColorQuantity);
        chip.setChipBackgroundColorResource(R.color.colorPrimary);
        chip.setClickable(true);

        // A tap moves the tag: this chip is removed here, then addTag creates the attached chip.
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chip removes itself before addTag, so addTag's own recent-chip search finds
                // no match for it.
                recentTagChipGroup.removeView(chip);
                if (0 == recentTagChipGroup.getChildCount()) {
                    findViewById(R.id.masturbation_recent_tag).setVisibility(View.GONE);
                }
                // addTag still applies the duplicate and total-length checks, so if it rejects the
                // tag the chip is removed but not attached.
                addTag(tag);
            }
        });
        // The recent section is shown again each time a chip is added.
        recentTagChipGroup.addView(chip);
        findViewById(R.id.masturbation_recent_tag).setVisibility(View.VISIBLE);

    }

    /**
     * Insert tag for masturbationId
     *
     * @param masturbationId Masturbation._id
     */
    public final void insertTags(long masturbationId) {
        // One row is inserted per chip in the current order; masturbationId here is the parameter,
        // which on add is the new row id, not the field.
        for (int i = 0; i < tagChipGroup.getChildCount(); i++) {
            Chip chip = (Chip) tagChipGroup.getChildAt(i);
            String chipTag = chip.getText().toString();

            TagDao dao = getTagDao();
            long now = System.currentTimeMillis();
            SQLiteDatabase db = MasturbationDbHelper.getInstance(dao.context).getWritableDatabase();
            // Each chip has its own transaction, so a failure on one tag is logged and the
            // remaining tags are still inserted.
            db.beginTransaction();
            try {
                SQLiteStatement statement = db.compileStatement("INSERT INTO tags (masturbation_id,tag,created_at,updated_at,saved_at) values (?, ?, ?, ?, ?);");
                statement.bindLong(1, masturbationId);
                statement.bindString(2, chipTag);
                statement.bindLong(3, now);
                statement.bindLong(4, now);
                statement.bindLong(5, now);
                statement.executeInsert();
                statement.close();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Remove the saved tags for masturbationId
     */
    public final void deleteRemovedTags() {
        // Deletes by the stored _id of each tag loaded at open, whether or not its chip is still
        // shown; insertTags then writes the current set.
        for (Map<String, Object> tag : savedTags) {
            TagDao dao = getTagDao();
            // The "_id" value must be a Long; the cast unboxes it.
            long tagId = (Long) tag.get("_id");
            SQLiteDatabase db = MasturbationDbHelper.getInstance(dao.context).getWritableDatabase();
            db.beginTransaction();
            try {
                // Existence is checked inside the transaction, so an id already gone is skipped
                // without error.
                Cursor cursor = db.rawQuery("SELECT * FROM tags WHERE _id = ?",
                        new String[]{Long.toString(tagId)});
                if (cursor.getCount() > ZERO_VALUE) {
                    SQLiteStatement statement = db.compileStatement("DELETE FROM tags WHERE _id IN (?)");
                    statement.bindLong(1, tagId);
                    statement.executeUpdateDelete();
                    statement.close();
                }
                cursor.close();
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * get checked TimeOfDay
     *
     * @return int constant
     */
    public final int getTimeOfDay() {
        // The first checked chip in the order morning, day, evening, night sets the code 1 to 4.
        if (morningChip.isChecked()) {
            return 1;
        }
        if (dayChip.isChecked()) {
            return 2;
        }
        if (eveningChip.isChecked()) {
            return 3;
        }
        if (nightChip.isChecked()) {
            return 4;
        }
        // No chip checked gives 0, which is stored as the time of day.
        return 0;
    }

    @Override
    public final void finish() {
        // The result is always RESULT_OK; the caller reads whether data changed from the CHANGE
        // extra. Every close path in this activity goes through here.
        Intent intent = new Intent();
        intent.putExtra("sampledev.intent.extra.CHANGE", dataChanged);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public final void onPremiumPurchased() {
        // With the premium state, the ad area and its divider are hidden; each is checked for null
        // first.
        View ads = findViewById(R.id.ads);
        if (null != ads) {
            ads.setVisibility(View.GONE);
            View adsDivider = findViewById(R.id.ads_divider);
            if (null != adsDivider) {
                adsDivider.setVisibility(View.GONE);
            }
        }
        super.onPremiumPurchased();
    }

    @Override
    public final void onPremiumNotPurchased() {
        View ads = findViewById(R.id.ads);
        if (null != ads) {
            ads.setVisibility(View.VISIBLE);

            // The banner is created and added to the container only on the first call; later calls
            // just make the area visible again.
            if (null == adView) {
                // Create an ad mob view
                adView = AdBannerFactory.create(
                        hostActivity,
                        AdSize.BANNER,
                        R.string.ad_mob_ad_unit_id_masturbation
                );
                // The ad container is looked up inside the ads view, not the whole layout.
                ViewGroup adsContainer = ads.findViewById(R.id.ads_container);
                adsContainer.addView(adView);
            }

            View adsDivider = findViewById(R.id.ads_divider);
            if (null != adsDivider) {
                adsDivider.setVisibility(View.VISIBLE);
            }
        }
        // The parent handler runs after the local views are updated, as in onPremiumPurchased.
        super.onPremiumNotPurchased();
    }

}
