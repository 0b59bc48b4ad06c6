/*
 * Collects count, total, longest and shortest of positive session durations, plus the average
 * derived from them.
 */
package app.overview;

import java.util.HashMap;

/**
 * Summary for time used statistics
 */
public final class TimeUsedSummary extends HashMap<String, Object> {
    public TimeUsedSummary() {
        put("count", 0);
        put("total", 0);
        put("average", 0f);
        put("longest", 0);
        put("shortest", 0);
    }
}
