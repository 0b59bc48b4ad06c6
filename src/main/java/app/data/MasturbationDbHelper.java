/*
 * Creates and upgrades the SQLite file holding the masturbations and tags tables, and hands out
 * one shared helper through getInstance.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MasturbationDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on an existing database. A new database
     * goes through onCreate only, which already declares sex_toy.
     */
    private static final int DB_VERSION = 2;

    public static MasturbationDbHelper instance;

    public MasturbationDbHelper(Context c) {
        super(c, "EiNano.db", null, DB_VERSION);
    }

    /**
     * Synchronized so concurrent first calls still build one helper. The Context of the first
     * caller is the one kept for every later call.
     */
    public synchronized static MasturbationDbHelper getInstance(Context c) {
        if (null == instance) {
            instance = new MasturbationDbHelper(c);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE masturbations (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "date INTEGER," + "time_used INTEGER," + "time_of_day INTEGER," + "orgasm INTEGER," + "porn INTEGER," + "sex_toy INTEGER," + "note TEXT," + "created_at INTEGER," + "updated_at INTEGER," + "saved_at INTEGER" + " )";
        db.execSQL(sql);

        // tags rows refer to masturbations rows through masturbation_id, and no foreign-key
        // constraint is declared.
        sql = "CREATE TABLE tags (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "masturbation_id INTEGER," + "tag TEXT," + "created_at INTEGER," + "updated_at INTEGER," + "saved_at INTEGER" + " )";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 2 added the sex_toy column.
        if (2 <= newVersion && 2 > oldVersion) {
            // This runs when moving from version 1 to 2 or later; a database created at version 2
            // already has the column and skips it.
            db.execSQL("ALTER TABLE masturbations ADD sex_toy INTEGER");
        }
    }
}
