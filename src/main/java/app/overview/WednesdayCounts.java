package app.overview;

import java.util.HashMap;

/**
 * Entry to collect input for every masturbation on Wednesdays
 */
public final class WednesdayCounts extends HashMap<String, Integer> {
    /**
     * This sits at index 4, matching Calendar.WEDNESDAY, and both counters start at zero.
     */
    public WednesdayCounts() {
        put("with", 0);
        put("without", 0);
    }
}
