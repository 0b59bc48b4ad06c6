// Stand-in for Play Billing's acknowledge listener: not the real library; written for this project
// from its callers.
package billing;

import f2.g_2;

public interface AcknowledgeListener {
    void a(g_2 billingResult);
}
