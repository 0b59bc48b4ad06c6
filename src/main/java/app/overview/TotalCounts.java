package app.overview;

import java.util.HashMap;

/**
 * Entry to collect input for every masturbation
 */
public final class TotalCounts extends HashMap<String, Integer> {
    /**
     * Both keys start at zero because the refresher adds without null checks.
     */
    public TotalCounts() {
        put("with", 0);
        put("without", 0);
    }
}
