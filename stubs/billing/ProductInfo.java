// Stand-in for Play Billing's ProductDetails: not the real library; written for this project from
// its callers. The stand-in store has no listing, so a product is its id and type.
package billing;

public final class ProductInfo {
    public final String productId;
    public final String productType;

    public ProductInfo(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
