// Stand-in for Play Billing's BillingClient: not the real library; written for this project from
// its callers. There is no store here: the client connects at once, knows the products it is
// asked about, and holds no purchase unless a test's own call puts one in owned. Its purchase flow
// cannot take payment and always ends unpaid (user canceled).
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import f2.a0_2;
import f2.e;
import f2.g_2;
import f2.z_2;

public class BillingClientCore {
    /** The purchases the store holds for this user: none until a test's own call adds one. */
    public static final List<Purchase> owned = new ArrayList<>();

    /** Connection state: 0 disconnected, 2 connected, 3 closed. */
    public int a;
    /** Receiver of purchase flow results. */
    public PurchaseUpdates d;
    public Context e;
    /** The store service's binder: the stand-in binds none. */
    public Object f;
    public z_2 g;
    public ExecutorService r;
    public boolean productDetailsSupported = true;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BillingClientCore(boolean enablePendingPurchases, Context context, PurchasesListener listener) {
        this.e = context;
        this.d = new PurchaseUpdates(listener, main);
    }

    /** Starts the connection; the listener hears the result on the main thread. */
    public void k(e listener) {
        if (a != 2) {
            a = 2;
            g = new z_2();
            g.c = listener;
            r = Executors.newSingleThreadExecutor();
        }
        main.post(() -> listener.a(a0_2.OK));
    }

    public boolean isReady() {
        return a == 2;
    }

    /** Runs a query on the client's thread; onTimeout answers it if it takes longer than timeoutMs. */
    public Future<?> executeAsync(Callable<?> task, long timeoutMs, Runnable onTimeout, Handler handler) {
        if (r == null) {
            return null;
        }
        Future<?> future = r.submit(task);
        handler.postDelayed(() -> {
            if (!future.isDone() && future.cancel(true)) {
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    public Handler handler() {
        return main;
    }

    /** The result that a query gets when it cannot start. */
    public g_2 currentResult() {
        return a0_2.j;
    }

    /** Opens the purchase flow for a product; it ends unpaid. */
    public g_2 launchBillingFlow(Activity activity, ProductInfo product) {
        if (!isReady()) {
            return a0_2.j;
        }
        d.a(a0_2.USER_CANCELED, null);
        return a0_2.OK;
    }

    /** Marks the owned purchase with the token as acknowledged. */
    public void acknowledgePurchase(AcknowledgeParams params, AcknowledgeListener listener) {
        g_2 result = a0_2.ITEM_NOT_OWNED;
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (params.purchaseToken.equals(purchase.c.optString("purchaseToken"))) {
                    try {
                        purchase.c.put("acknowledged", true);
                        result = a0_2.OK;
                    } catch (org.json.JSONException exception) {
                        throw new IllegalStateException(exception);
                    }
                }
            }
        }
        g_2 answer = result;
        main.post(() -> listener.a(answer));
    }
}
