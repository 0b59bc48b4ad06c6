// Stand-in for Play Billing's query time-out tasks: not the real library; written for this project
// from its callers. Answers a query that took too long: kind 0 a purchases query, kind 1 a product
// details query.
package billing;

import java.util.ArrayList;

import com.google.android.gms.internal.play_billing.zzu;

import f2.a0_2;

public final class BillingRunnable implements Runnable {
    public final Object listener;
    public final int kind;

    public BillingRunnable(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((PurchasesListener) listener).c(a0_2.SERVICE_TIMEOUT, zzu.zzl());
        } else {
            ((ProductDetailsListener) listener).b(new ArrayList<>());
        }
    }
}
