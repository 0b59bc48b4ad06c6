/*
 * Holds the counters and derived figures for sessions with sex toy code 2, each key preset to
 * zero.
 */
package app.overview;

import java.util.HashMap;

/**
 * Statistics for masturbations without sex toy
 */
public final class SexToyWithoutStats extends HashMap<String, Object> {
    public SexToyWithoutStats() {
        put("count", 0);
        put("percentage", 0f);
        put("time_used", 0);
        put("time_used_count", 0);
        put("time_used_average", 0f);
    }
}
