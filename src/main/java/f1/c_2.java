package f1;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.List;

import app.overview.BaseActivity;
import billing.PurchasesListener;
import f2.g_2;
import norvetec.einano.R;
import util.DateFormatter;

/**
 * Answer of the purchases query: stores whether the product a is among the purchases, then lets
 * the activity b show or hide its ads. A failed query keeps the stored flag.
 */
public final class c_2 implements PurchasesListener {
    public final Object b;
    public final String a;

    public c_2(Object obj, String sku) {
        this.b = obj;
        this.a = sku;
    }

    @Override
    public final void c(g_2 billingResult, List<Purchase> purchases) {
        BaseActivity activity = (BaseActivity) this.b;
        Context context = activity.hostActivity;
        if (context == null) {
            return;
        }
        if (billingResult.a == 0) {
            boolean purchased = false;
            for (Purchase purchase : purchases) {
                purchased |= purchase.a().contains(this.a);
            }
            DateFormatter.getPreferences(context).edit()
                    .putBoolean(context.getString(R.string.key_premium_upgrade_purchased), purchased).apply();
        }
        activity.checkPremiumStatus();
    }
}
