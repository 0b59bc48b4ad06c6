/*
 * Holds the counters and derived figures for sessions tallied under orgasm "with", each key preset
 * to zero.
 */
package app.overview;

import java.util.HashMap;

/**
 * Statistics for masturbations with orgasm
 */
public final class OrgasmWithStats extends HashMap<String, Object> {
    public OrgasmWithStats() {
        put("count", 0);
        put("percentage", 0f);
        put("time_used", 0);
        put("time_used_count", 0);
        put("time_used_average", 0f);
    }
}
