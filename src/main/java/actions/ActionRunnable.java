/*
 * Fills a product option on activity b when run: the name view shows the productId of c, and the
 * buy button becomes visible with this object as its listener. A buy tap starts the purchase flow
 * for c through the activity's billing client. While that client is null, the tap does nothing.
 */
package actions;

import android.view.View;
import android.widget.TextView;

import app.overview.BaseActivity;
import billing.ProductInfo;
import norvetec.einano.R;

/**
 * Shows the product c on the activity b with a buy button that starts its purchase flow.
 */
public final class ActionRunnable implements Runnable, View.OnClickListener {
    public final int a;
    public final Object b;
    public final Object c;

    public ActionRunnable(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        BaseActivity activity = (BaseActivity) this.b;
        TextView name = activity.findViewById(R.id.ads_removal_option_name);
        // b must be a BaseActivity and c a ProductInfo, or the casts throw ClassCastException.
        name.setText(((ProductInfo) this.c).productId);
        name.setVisibility(View.VISIBLE);
        View buy = activity.findViewById(R.id.ads_removal_option_buy);
        buy.setOnClickListener(this);
        buy.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View view) {
        BaseActivity activity = (BaseActivity) this.b;
        if (activity.billingClient != null) {
            activity.billingClient.launchBillingFlow(activity, (ProductInfo) this.c);
        }
    }
}
