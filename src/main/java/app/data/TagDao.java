/*
 * Reads the tags rows that belong to one masturbations row into raw HashMaps keyed by column name.
 * It uses the same shared database helper and the same cursor-to-map loop as the masturbation
 * reader.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class TagDao extends DaoBase {

    /**
     * These names must match the tags table created in MasturbationDbHelper.onCreate, because
     * mapRow reads each of them by name.
     */
    public static final String[] COLUMNS = {"_id", "masturbation_id", "tag", "created_at", "updated_at", "saved_at"};

    public TagDao(FragmentActivity fragment) {
        super(fragment);
    }

    /**
     * Ids and timestamps become Long and tag becomes a String, the same boxing the masturbation
     * reader uses.
     */
    public HashMap mapRow(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        long masturbationId = cursor.getLong(cursor.getColumnIndexOrThrow("masturbation_id"));
        String tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
        long createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("created_at"));
        long updatedAt = cursor.getLong(cursor.getColumnIndexOrThrow("updated_at"));
        long savedAt = cursor.getLong(cursor.getColumnIndexOrThrow("saved_at"));

        HashMap m = new HashMap();
        m.put("_id", id);
        m.put("masturbation_id", masturbationId);
        m.put("tag", tag);
        m.put("created_at", createdAt);
        m.put("updated_at", updatedAt);
        m.put("saved_at", savedAt);
        return m;
    }

    public ArrayList findByMasturbationId(long masturbationId) {
        SQLiteDatabase db = MasturbationDbHelper.getInstance(context).getReadableDatabase();
        // The id is bound as text to the ? placeholder, and SQLite's INTEGER column affinity lets
        // "42" match 42. Tags come back sorted by tag text in ascending order.
        Cursor c = db.query("tags", COLUMNS, "masturbation_id = ?", new String[]{String.valueOf(masturbationId)}, null, null, "tag ASC");

        ArrayList l = new ArrayList();
        // An id with no tags gives an empty list, never null.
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
