// Stand-in for Play Billing's purchase updates receiver: not the real library; written for this
// project from its callers. Hands the result of a purchase flow to the app's listener on the main
// thread, until f() detaches it.
package billing;

import android.os.Handler;

import com.android.billingclient.api.Purchase;

import java.util.List;

import f2.g_2;

public final class PurchaseUpdates {
    private final Handler handler;
    private PurchasesListener listener;

    public PurchaseUpdates(PurchasesListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    /** Delivers a purchase flow's result and purchases. */
    public void a(g_2 billingResult, List<Purchase> purchases) {
        handler.post(() -> {
            PurchasesListener current = listener;
            if (current != null) {
                current.c(billingResult, purchases);
            }
        });
    }

    /** Detaches the listener. */
    public void f() {
        listener = null;
    }
}
