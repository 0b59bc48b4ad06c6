package util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formats record dates and reads the app's default shared preferences.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /**
     * Formats epoch milliseconds as a local date, e.g. "Dec 16, 2026".
     *
     * @param time Epoch milliseconds
     * @return The date text
     */
    public static String format(long time) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time));
    }

    /**
     * Returns the app's default shared preferences.
     *
     * @param context Context
     * @return The preferences
     */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Reads a boolean preference whose key is a string resource.
     *
     * @param context  Context
     * @param keyRes   String resource of the key
     * @param defValue Value when the key is not stored
     * @return The stored value, or defValue
     */
    public static boolean getBoolean(Context context, int keyRes, boolean defValue) {
        return getPreferences(context).getBoolean(context.getString(keyRes), defValue);
    }
}
