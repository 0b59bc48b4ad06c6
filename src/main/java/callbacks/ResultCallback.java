package callbacks;

import billing.AcknowledgeListener;
import f2.g_2;
import logging.Logger;

/**
 * Answer of a purchase acknowledgement: logs its response code.
 */
public final class ResultCallback implements AcknowledgeListener {
    public final int b;

    public ResultCallback(int i) {
        this.b = i;
    }

    @Override
    public final void a(g_2 billingResult) {
        Logger.log("BillingClient", "Acknowledged: " + billingResult.a);
    }
}
