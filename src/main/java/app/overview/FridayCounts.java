package app.overview;

import java.util.HashMap;

/**
 * Entry to collect input for every masturbation on Fridays
 */
public final class FridayCounts extends HashMap<String, Integer> {
    /**
     * This sits at index 6, matching Calendar.FRIDAY, and both counters start at zero.
     */
    public FridayCounts() {
        put("with", 0);
        put("without", 0);
    }
}
