// Stand-in for Play Billing's purchases listeners: not the real library; written for this project
// from its callers. Gets the purchases of a query, or of a purchase flow.
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

import f2.g_2;

public interface PurchasesListener {
    void c(g_2 billingResult, List<Purchase> purchases);
}
