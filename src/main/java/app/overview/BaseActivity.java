package app.overview;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.play_billing.zzb;

import billing.BillingClientCore;
import billing.ProductInfo;

import norvetec.einano.R;
import logging.Logger;
import util.DateFormatter;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Base Activity class.
 *
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Response code of a successful billing setup.
     */
    public static final int RESULT_OK = 0;
    /**
     * Mode that a plain click listener stands for.
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * AdMob view.
     */
    public AdView adView;
    /**
     * Activity context.
     */
    public BaseActivity hostActivity;
    /**
     * In-App Billing client.
     */
    public BillingClientCore billingClient;
    /**
     * Toolbar view.
     */
    public Toolbar toolbar;
    /**
     * Toast view.
     */
    public Toast toast;

    /**
     * Handles back toolbar button click.
     *
     * @return Whether the operation is successful of not.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Sets the title of the activity.
     *
     * @param titleId Title resource Id
     */
    @Override
    public final void setTitle(final int titleId) {

        // Resolves the resource to text so both overloads go through the toolbar handling below.
        setTitle(getString(titleId));
    }

    /**
     * Sets the toolbar title.
     *
     * @param charSequence Toolbar title
     */
    @Override
    public final void setTitle(final CharSequence charSequence) {

            // Without a toolbar, or one with no R.id.title view, the title falls back to the
            // default activity title.
            if (toolbar != null) {
                final TextView titleView
                        = toolbar.findViewById(R.id.title);
                if (titleView != null) {
                    titleView.setText(charSequence);
                    // The text goes into the toolbar's own title view and the activity title is
                    // cleared, so only that view carries the text.
                    super.setTitle("");
                } else {
                    super.setTitle(charSequence);
                }
            } else {
                super.setTitle(charSequence);
            }
         }

      /**
     * Creates the activity and connects the billing client.
     *
     * @param savedInstanceState The saved instance state
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // onDestroy clears this. checkPremiumStatus, the arrow tint and ShowToastTask test it for
        // null, so those do nothing once the activity is gone.
        hostActivity = this;

        PreferenceManager.getDefaultSharedPreferences(
                this
        );

        final f1.p_2 purchasesUpdatedListener =
                new f1.p_2(this, 9);

        billingClient = new BillingClientCore(true,this,
                purchasesUpdatedListener);

        // The same callback handles the first connection attempt and any retry it starts itself.
        billingClient.k(new f2.e() {
            /**
             * Handles start service connection results.
             * @param billingResult Billing result
             */
            @Override
            public void a(final f2.g_2 billingResult) {
                // Result 0 hands over to onBillingReady. Every -1 result starts another attempt;
                // the null check stops retries once onDestroy has dropped the client.
                if (billingResult.a == RESULT_OK) {
                    onBillingReady();
                } else if (billingResult.a ==
                        -1 && billingClient != null) {
                    //try to restart service connection
                    billingClient.k(this);
                }
            }
        });
    }

    /**
     * Handles application resuming.
     */
    @Override
    public void onResume() {

        super.onResume();

        // Premium state is re-read on every resume, so a change to the stored flag shows each time
        // the activity returns to the foreground.
        checkPremiumStatus();

        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Checks premium status.
     */
    public final void checkPremiumStatus() {

        // Becomes a no-op after onDestroy.
        if (hostActivity == null) {
            return;
        }

        Logger.log("release", "release");

        // false is passed as the default, so this takes the not-purchased branch unless the stored
        // flag is true.
        if (!DateFormatter.getBoolean(hostActivity,
                R.string.key_premium_upgrade_purchased,false)) {
            onPremiumNotPurchased();
        } else {
            onPremiumPurchased();
        }
    }

    /**
     * Sets the content view of the activity.
     *
     * @param layoutId The layout id
     */
    @Override
    public void setContentView(final int layoutId) {

        super.setContentView(layoutId);
    }

    /**
     * Called when the billing client has connected successfully.
     */
    public void onBillingReady() {
    }

    /**
     * Hook for subclasses; does nothing here.
     *
     * @param billingItem Billing item
     */
    public void onBillingResult(final ProductInfo billingItem) {
    }

    /**
     * Called when the premium upgrade has been purchased.
     */
    public void onPremiumPurchased() {
    }

    /**
     * Called when the premium upgrade has not been purchased.
     */
    public void onPremiumNotPurchased() {
    }

    /**
     * Handles the purchases update.
     *
     * @param responseCode The response code
     * @param purchases    List of Purchase instances
     */
    public void onPurchasesUpdated(
            final int responseCode,
            List<Purchase> purchases) {
    }

    /**
     * Sets up the toolbar automatically.
     */
    public final void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);

        // Layouts without R.id.toolbar leave the field null, and setTitle then uses the default
        // title.
        if (toolbar == null) {
            return;
        }

        setSupportActionBar(toolbar);
    }

    /**
     * Sets up the back arrow drawable to the toolbar.
     */
    @SuppressLint("ResourceType")
    public final void setupBackArrow() {
        final Resources res = getResources();
        // The drawable may come back null, in which case no arrow is set.
        final Drawable arrow = ResourcesCompat
                .getDrawable(res,
                        R.drawable.round_arrow_back_white_24, null);

        final ActionBar supportActionBar =
                getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            if (arrow != null) {
                final Drawable newArrow = DrawableCompat.wrap(arrow);
                // The accent tint needs hostActivity, so after onDestroy the arrow is set
                // untinted.
                if (hostActivity != null) {
                    DrawableCompat.setTint(newArrow,
                            ContextCompat.getColor(hostActivity, R.color.colorAccent));
                }
                supportActionBar.setHomeAsUpIndicator(newArrow);
            }
        }
    }

    /**
     * Refreshes the view.
     */
    public final void refreshView() {
        // Posting to the UI thread lets background callers use this.
        runOnUiThread(new HideProgressRunnable(this, 11));

    }

    /**
     * Does post refresh action.
     */
    public final void postRefresh() {
        // Also posted to the UI thread, so it may be called from any thread.
        runOnUiThread(new ScreenActionRunnable(this, 13));
    }

    /**
     * Handles view pausing.
     */
    @Override
    public void onPause() {

        // The ad is paused before super.onPause, mirroring onResume, which resumes it after
        // super.onResume.
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    /**
     * Handles view destroying.
     */
    @Override
    public void onDestroy() {

          if (adView != null) {
            adView.destroy();
            // Nulling lets the null checks in onPause and onResume skip the destroyed view.
            adView = null;
        }

        if (billingClient != null) {
            // Teardown runs only when j() reports true. The field is cleared either way.
            if (billingClient.isReady()) {
                // End the billing connection
                final BillingClientCore client = billingClient;
                // Any exception is logged and swallowed, so onDestroy still reaches
                // super.onDestroy. The finally assignment runs whether or not a step failed.
                try {
                    client.d.f();
                    if (client.g != null) {
                        final f2.z_2 connection = client.g;
                        // Both fields change under the lock held on connection.a.
                        synchronized (connection.a) {
                            connection.c = null;
                            connection.b = true;
                        }
                    }
                    // Unbinding needs both references. g is nulled afterwards, so the unbind is
                    // never repeated.
                    if (client.g != null && client.f != null) {
                        zzb.zzn("BillingClient", "Unbinding from service.");
                        client.e.unbindService(client.g);
                        client.g = null;
                    }
                    client.f = null;
                    final ExecutorService executor = client.r;
                    if (executor != null) {
                        // shutdownNow interrupts running tasks and drops queued ones.
                        executor.shutdownNow();
                        client.r = null;
                    }
                } catch (Exception exception) {
                    zzb.zzp("BillingClient",
                            "There was an exception while ending connection!",
                            exception);
                } finally {
                    client.a = 3;
                }
            }
            billingClient = null;
        }
        // Clearing these makes later posted tasks, such as ShowToastTask, find nothing to act on.
        toast = null;

        toolbar = null;
        hostActivity = null;

        super.onDestroy();
    }

}
