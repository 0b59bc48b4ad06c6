package app.overview;

import java.util.HashMap;

/**
 * Statistics for masturbations with and without porn
 */
public final class PornStats extends HashMap<String, HashMap<String, Object>> {
    /**
     * "with" collects porn value 1 and "without" collects value 2; other values go to neither.
     */
    public PornStats() {
        put("with", new PornWithStats());
        put("without", new PornWithoutStats());
    }
}
