/*
 * Reads rows of the masturbations table into raw HashMaps keyed by column name. findByFilter gets
 * the shared database from MasturbationDbHelper.getInstance and queries with a caller-supplied
 * WHERE clause and arguments. mapRow turns each cursor row into a map, and the cursor is closed
 * before the list is returned.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class MasturbationDao extends DaoBase {
    /**
     * This is the projection passed to query. mapRow looks columns up by name, so their order here
     * does not matter, but every name must exist or getColumnIndexOrThrow throws
     * IllegalArgumentException.
     */
    public static final String[] COLUMNS = {"_id", "date", "time_used", "time_of_day", "orgasm", "porn", "sex_toy", "note", "created_at", "updated_at", "saved_at"};

    public MasturbationDao(FragmentActivity fragment) {
        super(fragment);
    }

    /**
     * Values are boxed by kind: _id, date and the three timestamps as Long, the time and flag
     * columns as Integer, and note as String, so callers must cast each one to match.
     */
    public HashMap mapRow(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        long date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
        int timeUsed = cursor.getInt(cursor.getColumnIndexOrThrow("time_used"));
        int timeOfDay = cursor.getInt(cursor.getColumnIndexOrThrow("time_of_day"));
        int orgasm = cursor.getInt(cursor.getColumnIndexOrThrow("orgasm"));
        int porn = cursor.getInt(cursor.getColumnIndexOrThrow("porn"));
        int sexToy = cursor.getInt(cursor.getColumnIndexOrThrow("sex_toy"));
        String note = cursor.getString(cursor.getColumnIndexOrThrow("note"));
        long createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("created_at"));
        long updatedAt = cursor.getLong(cursor.getColumnIndexOrThrow("updated_at"));
        long savedAt = cursor.getLong(cursor.getColumnIndexOrThrow("saved_at"));

        HashMap m = new HashMap();
        m.put("_id", id);
        m.put("date", date);
        m.put("time_used", timeUsed);
        m.put("time_of_day", timeOfDay);
        m.put("orgasm", orgasm);
        m.put("porn", porn);
        m.put("sex_toy", sexToy);
        m.put("note", note);
        m.put("created_at", createdAt);
        m.put("updated_at", updatedAt);
        m.put("saved_at", savedAt);
        return m;
    }

    /**
     * selection uses ? placeholders filled from sArgs, and a null selection returns every row.
     * Rows come newest first by date, then time_of_day, then _id, all descending, so entries with
     * the same date and time keep a fixed order by id.
     */
    public ArrayList findByFilter(String selection, String[] sArgs) {
        SQLiteDatabase db = MasturbationDbHelper.getInstance(context).getReadableDatabase();
        Cursor c = db.query("masturbations", COLUMNS, selection, sArgs, null, null, "date DESC, time_of_day DESC, _id DESC");

        ArrayList l = new ArrayList();
        // A query with no rows skips the loop and gives an empty list, never null.
        if (0 < c.getCount()) {
            if (c.moveToFirst()) {
                do {
                    l.add(mapRow(c));
                } while (c.moveToNext());
            }
        }
        c.close();
        return l;
    }
}
