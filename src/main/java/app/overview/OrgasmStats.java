package app.overview;

import java.util.HashMap;

/**
 * Statistics for masturbations with and without orgasm
 */
public final class OrgasmStats extends HashMap<String, HashMap<String, Object>> {
    /**
     * Both keys must exist, since the refresher looks them up without null checks.
     */
    public OrgasmStats() {
        put("with", new OrgasmWithStats());
        put("without", new OrgasmWithoutStats());
    }
}
