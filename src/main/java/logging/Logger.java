package logging;

import android.util.Log;

/**
 * Writes debug log lines.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * Logs a message under a tag.
     *
     * @param tag     Tag
     * @param message Message
     */
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
