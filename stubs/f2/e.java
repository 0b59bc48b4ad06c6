// Stand-in for Play Billing's connection state listener: not the real library; written for this
// project from its callers.
package f2;

public interface e {
    /** The connection was set up, or failed, with this result. */
    void a(g_2 billingResult);
}
