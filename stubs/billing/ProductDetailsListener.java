// Stand-in for Play Billing's product details listener: not the real library; written for this
// project from its callers.
package billing;

import java.util.List;

public interface ProductDetailsListener {
    void b(List<ProductInfo> products);
}
