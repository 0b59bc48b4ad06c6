// Stand-in for Play Billing's BillingResult: not the real library; written for this project from
// its callers. a is the response code.
package f2;

public final class g_2 {
    public final int a;
    public final String b;

    public g_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
