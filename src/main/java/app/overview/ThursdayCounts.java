package app.overview;

import java.util.HashMap;

/**
 * Entry to collect input for every masturbation on Thursdays
 */
public final class ThursdayCounts extends HashMap<String, Integer> {
    /**
     * This sits at index 5, matching Calendar.THURSDAY, and both counters start at zero.
     */
    public ThursdayCounts() {
        put("with", 0);
        put("without", 0);
    }
}
