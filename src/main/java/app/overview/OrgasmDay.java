package app.overview;

import java.util.HashMap;

/**
 * Entry for a single day, which had at least one masturbation with orgasm.
 */
public final class OrgasmDay extends HashMap<String, Object> {

    /**
     * New instance of OrgasmDay.
     */
    public OrgasmDay() {
        // This starts at one, and later orgasm sessions on the same day add to it.
        put("orgasm", 1);
        put("index", 0f);
    }

}
