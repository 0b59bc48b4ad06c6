package app.overview;

import java.util.HashMap;

/**
 * Entry to collect input for every masturbation on Tuesdays
 */
public final class TuesdayCounts extends HashMap<String, Integer> {
    /**
     * This sits at index 3, matching Calendar.TUESDAY, and both counters start at zero.
     */
    public TuesdayCounts() {
        put("with", 0);
        put("without", 0);
    }
}
