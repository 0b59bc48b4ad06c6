package f1;

import com.android.billingclient.api.Purchase;

import java.util.List;

import app.overview.BaseActivity;
import billing.PurchasesListener;
import f2.g_2;

/**
 * Listener of purchase flow results: hands them to the activity b.
 */
public final class p_2 implements PurchasesListener {
    public final Object b;
    public final int c;

    public p_2(Object obj, int i) {
        this.b = obj;
        this.c = i;
    }

    @Override
    public final void c(g_2 billingResult, List<Purchase> purchases) {
        ((BaseActivity) this.b).onPurchasesUpdated(billingResult.a, purchases);
    }
}
