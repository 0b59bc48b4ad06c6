package app.overview;

import java.util.HashMap;

/**
 * Statistics for masturbations with and without sex toy
 */
public final class SexToyStats extends HashMap<String, HashMap<String, Object>> {
    /**
     * "with" collects sex toy value 1 and "without" collects value 2; other values go to neither.
     */
    public SexToyStats() {
        put("with", new SexToyWithStats());
        put("without", new SexToyWithoutStats());
    }
}
