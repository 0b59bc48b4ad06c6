/*
 * Holds the counters and derived figures for sessions tallied under orgasm "without", each key
 * preset to zero.
 */
package app.overview;

import java.util.HashMap;

/**
 * Statistics for masturbations without orgasm
 */
public final class OrgasmWithoutStats extends HashMap<String, Object> {
    public OrgasmWithoutStats() {
        put("count", 0);
        put("percentage", 0f);
        put("time_used", 0);
        put("time_used_count", 0);
        put("time_used_average", 0f);
    }
}
