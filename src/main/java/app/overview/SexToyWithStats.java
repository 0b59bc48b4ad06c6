/*
 * Holds the counters and derived figures for sessions with sex toy code 1, each key preset to
 * zero.
 */
package app.overview;

import java.util.HashMap;

/**
 * Statistics for masturbations with sex toy
 */
public final class SexToyWithStats extends HashMap<String, Object> {
    public SexToyWithStats() {
        put("count", 0);
        put("percentage", 0f);
        put("time_used", 0);
        put("time_used_count", 0);
        put("time_used_average", 0f);
    }
}
