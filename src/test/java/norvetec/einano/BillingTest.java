/*
 * Drives the ad-removal purchase through Robolectric activities. The settings screen opens
 * SettingsAdsActivity, purchase updates are fed into the billing client's listener d, and the
 * premium flag is read back from default shared preferences. Banner checks on SettingsAdsActivity,
 * MasturbationActivity and the TrackedDataActivity day list show that this flag decides whether ad
 * views are kept and shown. Purchases staged in the static BillingClientCore.owned list are what a
 * newly started activity picks up.
 */
package norvetec.einano;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import billing.AcknowledgeListener;
import billing.AcknowledgeParams;
import billing.BillingClientCore;
import billing.ProductInfo;
import f2.a0_2;
import f2.g_2;
import norvetec.einano.ui.CalendarActivity;
import norvetec.einano.ui.MasturbationActivity;
import norvetec.einano.ui.TrackedDataActivity;
import norvetec.einano.ui.preference.SettingsActivity;
import norvetec.einano.ui.preference.SettingsAdsActivity;
import settings.SettingsFragment;
import util.DateFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingTest extends TestSupport {

    /**
     * Records the product id of each launched flow before passing it to the real client, and
     * counts acknowledge calls while never passing them on.
     */
    static class CountingClient extends BillingClientCore {
        int acks;
        String launched;

        CountingClient(SettingsAdsActivity activity) {
            super(true, activity, new f1.p_2(activity, 9));
            a = 2;
        }

        @Override
        public g_2 launchBillingFlow(Activity activity, ProductInfo product) {
            launched = product.productId;
            return super.launchBillingFlow(activity, product);
        }

        @Override
        public void acknowledgePurchase(AcknowledgeParams params, AcknowledgeListener listener) {
            acks++;
        }
    }

    /**
     * The purchase JSON carries one product id, a fixed token and the acknowledged flag; the
     * signature is empty.
     */
    private static Purchase purchase(String product, boolean acknowledged) throws Exception {
        return new Purchase("{\"productIds\":[\"" + product + "\"],\"purchaseToken\":\"t1\",\"acknowledged\":"
                + acknowledged + "}", "");
    }

    private static boolean premium() {
        // false is returned while the key has never been written, so a fresh app counts as not
        // premium.
        return DateFormatter.getBoolean(RuntimeEnvironment.getApplication(), R.string.key_premium_upgrade_purchased, false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<SettingsAdsActivity> adScreen(Intent intent) {
        ActivityController<SettingsAdsActivity> c = Robolectric.buildActivity(SettingsAdsActivity.class, intent).setup();
        // The buy button becomes visible only some time after setup(), so every caller gets a
        // screen that has finished loading its product.
        waitFor(() -> c.get().findViewById(R.id.ads_removal_option_buy).getVisibility() == View.VISIBLE);
        return c;
    }

    private static ViewGroup banner(View ads) {
        return ads.findViewById(R.id.ads_container);
    }

    private static TrackedDataActivity dayList() {
        // One record today, with START_TIME and END_TIME both set to today(0), so the list waits
        // for exactly one loaded record.
        insert(today(0), 10, 2, 0, 2, 2, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackedDataActivity.class)
                .putExtra("sampledev.intent.extra.START_TIME", today(0)).putExtra("sampledev.intent.extra.END_TIME", today(0));
        TrackedDataActivity list = Robolectric.buildActivity(TrackedDataActivity.class, intent).setup().get();
        waitFor(() -> list.records.size() == 1);
        settle();
        return list;
    }

    @Test
    public void settingsOpensTheAdScreen() {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        shadowOf(calendar).clickMenuItem(R.id.action_settings);
        // Starts the intent the calendar menu produced, then clicks the "settings_ads" preference
        // of the fragment in R.id.main.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(calendar).getNextStartedActivity()).setup().get();
        ((SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.main))
                .findPreference("settings_ads").performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsAdsActivity.class.getName(), next.getComponent().getClassName());

        SettingsAdsActivity ads = adScreen(next).get();
        assertEquals(R.drawable.ic_launcher, shadowOf(((ImageView) ads.findViewById(R.id.app_copyright_icon))
                .getDrawable()).getCreatedFromResId());
        assertEquals("Session log", ((TextView) ads.findViewById(R.id.app_copyright_name)).getText().toString());
        assertEquals("Ver.1.0", ((TextView) ads.findViewById(R.id.app_copyright_version)).getText().toString());
        assertEquals("ads_removal_option", ((TextView) ads.findViewById(R.id.ads_removal_option_name)).getText().toString());
    }

    @Test
    public void buyingThroughTheStoreLeavesTheAppUnpaidWithBanners() {
        ActivityController<SettingsAdsActivity> c = adScreen(null);
        SettingsAdsActivity ads = c.get();
        CountingClient store = new CountingClient(ads);
        // With CountingClient in place the click only launches the flow and records it; no
        // purchase update is delivered in this test, so nothing is granted.
        ads.billingClient = store;
        ads.findViewById(R.id.ads_removal_option_buy).performClick();
        idle();
        assertEquals("ads_removal_option", store.launched);
        c.pause().resume();
        assertFalse(premium());
        assertFalse(ads.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, ads.findViewById(R.id.ads).getVisibility());
        assertEquals(1, banner(ads.findViewById(R.id.ads)).getChildCount());
        assertSame(ads.adView, banner(ads.findViewById(R.id.ads)).getChildAt(0));
        // destroy() must let go of the banner, leaving adView null.
        c.destroy();
        assertNull(ads.adView);

        // Without the flag MasturbationActivity fills two containers: ads holds adView, and
        // complete_ads inside completeView holds adView2.
        ActivityController<MasturbationActivity> add = Robolectric.buildActivity(MasturbationActivity.class).setup();
        MasturbationActivity m = add.get();
        settle();
        add.pause().resume();
        assertEquals(View.VISIBLE, m.findViewById(R.id.ads).getVisibility());
        assertSame(m.adView, banner(m.findViewById(R.id.ads)).getChildAt(0));
        assertEquals(1, banner(m.findViewById(R.id.ads)).getChildCount());
        assertSame(m.adView2, banner(m.completeView.findViewById(R.id.complete_ads)).getChildAt(0));

        TrackedDataActivity list = dayList();
        RecyclerView rows = list.findViewById(R.id.tracked_data_list);
        // The banner is the middle of three children; the premium test below sees only two.
        assertEquals(3, rows.getChildCount());
        assertSame(list.adapter.adView, banner(rows.getChildAt(1)).getChildAt(0));
    }

    @Test
    public void aPurchaseMakesThePremiumThatHidesTheBanners() throws Exception {
        ActivityController<SettingsAdsActivity> c = adScreen(null);
        Purchase bought = purchase("ads_removal_option", false);
        // The purchase is staged in owned and then delivered as an OK update through the listener
        // d. That sets the flag and marks the still-unacknowledged purchase acknowledged.
        BillingClientCore.owned.add(bought);
        c.get().billingClient.d.a(a0_2.OK, Arrays.asList(bought));
        idle();
        assertTrue(premium());
        assertTrue(bought.c.getBoolean("acknowledged"));
        c.pause().resume();
        // Once the flag is set, resuming the ad screen makes it finish.
        assertTrue(c.get().isFinishing());

        MasturbationActivity m = Robolectric.buildActivity(MasturbationActivity.class).setup().get();
        settle();
        assertTrue(premium());
        assertEquals(View.GONE, m.findViewById(R.id.ads).getVisibility());
        assertEquals(View.GONE, m.completeView.findViewById(R.id.complete_ads).getVisibility());
        // With the flag set the containers are GONE and neither ad view is kept.
        assertNull(m.adView);
        assertNull(m.adView2);

        RecyclerView rows = dayList().findViewById(R.id.tracked_data_list);
        // Two children instead of three: the banner row is gone from the list.
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void thePurchasesQuerySetsTheFlagFromTheStore() throws Exception {
        BillingClientCore.owned.add(purchase("ads_removal_option", true));
        MasturbationActivity m = Robolectric.buildActivity(MasturbationActivity.class).setup().get();
        // The flag is set from the staged purchase only after the activity starts, so the test
        // waits until the banner hides before reading it.
        waitFor(() -> m.findViewById(R.id.ads).getVisibility() == View.GONE);
        assertTrue(premium());

        // Replacing the one staged purchase with another product makes the next activity clear the
        // flag again, so the banner shows.
        BillingClientCore.owned.set(0, purchase("other_product", true));
        MasturbationActivity n = Robolectric.buildActivity(MasturbationActivity.class).setup().get();
        waitFor(() -> !premium());
        assertEquals(View.VISIBLE, n.findViewById(R.id.ads).getVisibility());
    }

    @Test
    public void errorCodesOtherThanUserCancelShowTheirText() {
        SettingsAdsActivity ads = adScreen(null).get();
        // Each error update with a null purchase list shows a toast with the text for its response
        // code. Code 42 has no text of its own and falls back to "Unknown.".
        ads.billingClient.d.a(new g_2(2, ""), null);
        idle();
        assertEquals("Network connection is down.", ShadowToast.getTextOfLatestToast());
        ads.billingClient.d.a(new g_2(42, ""), null);
        idle();
        assertEquals("Unknown.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherProductsAreIgnoredAndAnAcknowledgedPurchaseIsNotAcknowledgedAgain() throws Exception {
        SettingsAdsActivity ads = adScreen(null).get();
        CountingClient counting = new CountingClient(ads);
        ads.billingClient = counting;
        // Updates go straight to the listener d, and CountingClient keeps any acknowledge call
        // from reaching the real client.
        billing.PurchaseUpdates updates = counting.d;
        // A product other than ads_removal_option neither sets the flag nor gets acknowledged.
        updates.a(a0_2.OK, Arrays.asList(purchase("other_product", false)));
        idle();
        assertFalse(premium());
        assertEquals(0, counting.acks);

        // When the list mixes both, the ads_removal_option purchase sets the flag, and because it
        // is already acknowledged no acknowledge call is made.
        updates.a(a0_2.OK, Arrays.asList(purchase("other_product", false), purchase("ads_removal_option", true)));
        idle();
        assertTrue(premium());
        assertEquals(0, counting.acks);
    }
}
