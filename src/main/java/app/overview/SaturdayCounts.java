package app.overview;

import java.util.HashMap;

/**
 * Entry to collect input for every masturbation on Saturdays
 */
public final class SaturdayCounts extends HashMap<String, Integer> {
    /**
     * This sits at index 7, matching Calendar.SATURDAY, and both counters start at zero.
     */
    public SaturdayCounts() {
        put("with", 0);
        put("without", 0);
    }
}
