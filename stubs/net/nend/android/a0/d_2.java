// Stand-in for the nend SDK's VAST error codes: not the real library; written for this project from its callers.
package net.nend.android.a0;

/**
 * VAST error codes with their IAB numeric values.
 */
public enum d_2 {
    NONE(0),
    XML_PARSING_ERROR(100),
    VAST_SCHEMA_VALIDATION_ERROR(101),
    VAST_VERSION_OF_RESPONSE_NOT_SUPPORTED(102),
    GENERAL_WRAPPER_ERROR(300),
    WRAPPER_LIMIT_REACHED(302),
    NO_ADS_VAST_RESPONSE_AFTER_ONE_OR_MORE_WRAPPERS(303),
    GENERAL_LINEAR_ERROR(400),
    FILE_NOT_FOUND(401),
    CANNOT_FIND_MEDIAFILE(403),
    GENERAL_COMPANIONADS_ERROR(600),
    UNDEFINED_ERROR(900);

    private final int code;

    d_2(int code) {
        this.code = code;
    }

    /** The IAB numeric code. */
    public int a() {
        return code;
    }
}
