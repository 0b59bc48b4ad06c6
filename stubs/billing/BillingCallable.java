// Stand-in for Play Billing's query tasks: not the real library; written for this project from its
// callers. Kind 0 asks for the purchases of a product type (params is the type), kind 2 for the
// details of the products of a ProductDetailsQuery; the answer goes to the listener on the main
// thread.
package billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import f2.a0_2;

public final class BillingCallable implements Callable<Void> {
    public final BillingClientCore client;
    public final Object params;
    public final Object listener;
    public final int kind;

    public BillingCallable(BillingClientCore client, Object params, Object listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Void call() {
        if (kind == 0) {
            List<Purchase> purchases;
            synchronized (BillingClientCore.owned) {
                purchases = new ArrayList<>(BillingClientCore.owned);
            }
            client.handler().post(() -> ((PurchasesListener) listener).c(a0_2.OK, purchases));
        } else {
            List<ProductInfo> products = new ArrayList<>();
            for (ProductDetailsQuery.Product product : ((ProductDetailsQuery) params).productList) {
                products.add(new ProductInfo(product.productId, product.productType));
            }
            client.handler().post(() -> ((ProductDetailsListener) listener).b(products));
        }
        return null;
    }
}
