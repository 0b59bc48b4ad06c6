package app.overview;

import java.util.HashMap;

/**
 * Entry to collect input for every masturbation on Mondays
 */
public final class MondayCounts extends HashMap<String, Integer> {
    /**
     * This sits at index 2, matching Calendar.MONDAY, and both counters start at zero.
     */
    public MondayCounts() {
        put("with", 0);
        put("without", 0);
    }
}
