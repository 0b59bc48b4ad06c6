// Stand-in for Play Billing's fixed results: not the real library; written for this project from
// its callers.
package f2;

public final class a0_2 {
    public static final g_2 OK = new g_2(0, "");
    public static final g_2 USER_CANCELED = new g_2(1, "The purchase flow was closed without paying.");
    public static final g_2 ITEM_NOT_OWNED = new g_2(8, "Item is not owned by the user.");
    public static final g_2 SERVICE_TIMEOUT = new g_2(-3, "Timeout communicating with service.");
    /** The client is not connected. */
    public static final g_2 j = new g_2(-1, "Service connection is disconnected.");
    /** The product type is missing. */
    public static final g_2 e = new g_2(5, "Product type is not valid.");

    private a0_2() {
    }
}
