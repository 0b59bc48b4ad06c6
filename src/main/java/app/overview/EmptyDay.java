package app.overview;

import java.util.HashMap;

/**
 * Entry for a single day, which had no masturbation at all.
 */
public final class EmptyDay extends HashMap<String, Object> {

    /**
     * New instance of EmptyDay.
     */
    public EmptyDay() {
        // Gap days must have an entry, or the biorhythm walk stops at the first gap.
        put("orgasm", 0);
        put("index", 0f);
    }

}
