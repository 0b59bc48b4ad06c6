package app.overview;

import java.util.HashMap;

/**
 * Entry for a single day, created for a masturbation without orgasm.
 */
public final class NoOrgasmDay extends HashMap<String, Object> {

    /**
     * New instance of NoOrgasmDay.
     */
    public NoOrgasmDay() {
        // This starts at zero, and a later orgasm session that day increments it.
        put("orgasm", 0);
        put("index", 0f);
    }

}
