package norvetec.einano;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.data.MasturbationDbHelper;
import billing.BillingClientCore;
import util.DateFormatter;

/**
 * Base of the Robolectric tests: a fresh database, store and preferences per test, seeding, and
 * waiting for the app's worker threads.
 */
public abstract class TestSupport {

    @Before
    @After
    public void reset() {
        if (MasturbationDbHelper.instance != null) {
            MasturbationDbHelper.instance.close();
            MasturbationDbHelper.instance = null;
        }
        RuntimeEnvironment.getApplication().deleteDatabase("EiNano.db");
        BillingClientCore.owned.clear();
        DateFormatter.getPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    /** Local midnight of a day; month is 1-based. */
    public static long midnight(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /** Local midnight of today, moved by a number of days. */
    public static long today(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, days);
        return calendar.getTimeInMillis();
    }

    public static SQLiteDatabase db() {
        return MasturbationDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Inserts a record and its tags as the add screen stores them; returns its id. */
    public static long insert(long date, int timeUsed, int timeOfDay, int orgasm, int porn, int sexToy,
                              String note, String... tags) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("time_used", timeUsed);
        values.put("time_of_day", timeOfDay);
        values.put("orgasm", orgasm);
        values.put("porn", porn);
        values.put("sex_toy", sexToy);
        values.put("note", note);
        values.put("created_at", 1L);
        values.put("updated_at", 1L);
        values.put("saved_at", 1L);
        long id = db().insert("masturbations", null, values);
        for (String tag : tags) {
            ContentValues row = new ContentValues();
            row.put("masturbation_id", id);
            row.put("tag", tag);
            row.put("created_at", 1L);
            row.put("updated_at", 1L);
            row.put("saved_at", 1L);
            db().insert("tags", null, row);
        }
        return id;
    }

    /** Runs the main looper, with its delayed tasks, until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the worker threads and the main looper settle for a while. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
