package app.overview;

import java.util.HashMap;

/**
 * Entry to collect input for every masturbation on Sundays
 */
public final class SundayCounts extends HashMap<String, Integer> {
    /**
     * This sits at index 1, matching Calendar.SUNDAY, and both counters start at zero.
     */
    public SundayCounts() {
        put("with", 0);
        put("without", 0);
    }
}
