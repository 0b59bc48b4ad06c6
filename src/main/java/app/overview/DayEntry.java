package app.overview;

import java.util.HashMap;

/**
 * Entry for the current day, inserted before any masturbation is evaluated.
 */
public final class DayEntry extends HashMap<String, Object> {

    /**
     * New instance of DayEntry.
     */
    public DayEntry() {
        // Today keeps this entry, and orgasm sessions dated today add to its count.
        put("orgasm", 0);
        put("index", 0f);
    }

}
