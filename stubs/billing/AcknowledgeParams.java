// Stand-in for Play Billing's AcknowledgePurchaseParams: not the real library; written for this
// project from its callers.
package billing;

public final class AcknowledgeParams {
    public String purchaseToken;

    public static final class Builder {
    }
}
