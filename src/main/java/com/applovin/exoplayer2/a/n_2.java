package com.applovin.exoplayer2.a;

import java.util.List;

import app.overview.BaseActivity;
import billing.ProductDetailsListener;
import billing.ProductInfo;

/**
 * Answer of the product details query: hands the product with the id c to the activity b.
 */
public final class n_2 implements ProductDetailsListener {
    public final int a;
    public final Object b;
    public final Object c;

    public n_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void b(List<ProductInfo> products) {
        for (ProductInfo product : products) {
            if (this.c.equals(product.productId)) {
                ((BaseActivity) this.b).onBillingResult(product);
            }
        }
    }
}
