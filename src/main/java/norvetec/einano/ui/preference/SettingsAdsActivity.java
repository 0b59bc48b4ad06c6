/*
 * Shows the ad settings screen, with an app credit block (icon, name, version) and an ads area,
 * and drives the purchase of the ad-removal product. Each lifecycle and billing callback first
 * reads the stored key_premium_upgrade_purchased flag and closes the screen once it is true.
 * onBillingReady sends billingClient a one-product "inapp" details query, and onBillingResult
 * posts the returned details to the UI thread. onPurchasesUpdated stores the flag for a matching
 * purchase and sends an acknowledgement when the purchase JSON says it is unacknowledged.
 * onPremiumPurchased and onPremiumNotPurchased hide or show the ads area.
 */
package norvetec.einano.ui.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.firebase.crashlytics.internal.model.ImmutableList;

import norvetec.einano.R;

import billing.AcknowledgeParams;
import billing.BillingCallable;
import billing.BillingClientCore;
import billing.BillingRunnable;
import billing.ProductDetailsQuery;
import billing.ProductInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.overview.BaseTrackingActivity;
import app.overview.ShowToastTask;

import util.DateFormatter;
import app.ads.AdBannerFactory;

import org.json.JSONObject;

import callbacks.ResultCallback;

import actions.ActionRunnable;

/**
 * 広告設定アクティビティ
 *
 */
public class SettingsAdsActivity extends BaseTrackingActivity {

    /** ゼロ値 */
    public static final int ZERO = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hostActivity comes from the base class; requireNonNull makes a missing host fail here at
        // once instead of inside the preference lookup.
        Context context = this.hostActivity;
        Objects.requireNonNull(context);
        // The check runs before setContentView, so a premium user is sent back without the layout
        // being inflated, and the return skips the findViewById calls below that would need that
        // layout.
        if (DateFormatter.getBoolean(context,
                R.string.key_premium_upgrade_purchased, false)) {
            // プレミアムアップグレード購入済みの場合
            finish();
            return;
        }

        setContentView(R.layout.activity_settings_ads);
        setupToolbar();
        setupBackArrow();
        setTitle(R.string.settings_title_ads);
        ((ImageView) findViewById(R.id.app_copyright_icon))
                .setImageResource(R.drawable.ic_launcher);
        ((TextView) findViewById(R.id.app_copyright_name))
                .setText(getString(R.string.app_name));
        // Starts empty so the label still reads "Ver." with nothing after it when the package
        // lookup throws.
        String versionName = "";
        try {
            // Flags value ZERO requests only the basic package information; nothing but
            // versionName is read from it.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), ZERO).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.app_copyright_version))
                .setText(new StringBuilder("Ver.").append(versionName).toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResume() {
        super.onResume();

        Context context = this.hostActivity;
        Objects.requireNonNull(context);
        // Repeats the premium check on every return to the foreground, so a purchase finished
        // while the screen was paused closes it; no return is needed because nothing follows.
        if (DateFormatter.getBoolean(context,
                R.string.key_premium_upgrade_purchased, false)) {
            // プレミアムアップグレード購入済みの場合
            finish();
        }
    }

    @Override
    public final void onPremiumPurchased() {
        // The ads area is looked up on each call and may be null when the current layout has no
        // R.id.ads; GONE also frees the space it took.
        View adsView = findViewById(R.id.ads);
        if (adsView != null) {
            adsView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBillingReady() {
        super.onBillingReady();

        Context context = this.hostActivity;
        if (DateFormatter.getBoolean(context,
                R.string.key_premium_upgrade_purchased, false)) {
            // プレミアムアップグレード購入済みの場合
            if (!isFinishing()) {
                finish();
            }
            return;
        }

        // A screen that is already closing sends no product query, since nothing would be shown
        // with its result.
        if (isFinishing()) {
            return;
        }
        final String productId = getString(R.string.sku_ads_removal_option);
        // Without a billing client the product details are simply not requested and the method
        // ends quietly.
        if (this.billingClient != null) {
            // 広告削除オプションの商品情報を問い合わせる
            ProductDetailsQuery.Product[] products = new ProductDetailsQuery.Product[1];
            ProductDetailsQuery.Product.Builder productBuilder = new ProductDetailsQuery.Product.Builder();
            productBuilder.productId = productId;
            // "inapp" is the one-time product type; the type check below needs every product in
            // the list to share one type.
            productBuilder.productType = "inapp";
            if (productId == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            products[0] = new ProductDetailsQuery.Product(productBuilder);
            List productList = ImmutableList.from(products);
            Objects.toString(productList);
            ProductDetailsQuery.Builder queryBuilder = new ProductDetailsQuery.Builder();
            if (productList == null || productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // Collects the distinct product types, leaving out "play_pass_subs". With the single
            // "inapp" product here the set holds exactly one entry, so the mixed-type exception
            // below cannot be thrown.
            HashSet productTypes = new HashSet<>();
            for (ProductDetailsQuery.Product product : (List<ProductDetailsQuery.Product>) productList) {
                if (!"play_pass_subs".equals(product.productType)) {
                    productTypes.add(product.productType);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            queryBuilder.productList = zzu.zzk(productList);
            ProductDetailsQuery params = new ProductDetailsQuery(queryBuilder);
            BillingClientCore client = this.billingClient;
            com.applovin.exoplayer2.a.n_2 listener = new com.applovin.exoplayer2.a.n_2(9, this, productId);
            // Each of the failure paths here (client not ready, product details unsupported,
            // submission returning null) calls listener.b with an empty list, so even a failed
            // query still reaches the listener.
            if (!client.isReady()) {
                listener.b(new ArrayList<>());
            } else if (!client.productDetailsSupported) {
                zzb.zzo("BillingClient", "Querying product details is not supported.");
                listener.b(new ArrayList<>());
            } else if (client.executeAsync(new BillingCallable(client, params, listener, 2), 30000L,
                    new BillingRunnable(listener, 1), client.handler()) == null) {
                client.currentResult();
                listener.b(new ArrayList<>());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        Objects.toString(purchases);

        Context context = this.hostActivity;
        Objects.requireNonNull(context);
        if (DateFormatter.getBoolean(context,
                R.string.key_premium_upgrade_purchased, false)) {
            // プレミアムアップグレード購入済みの場合
            if (!isFinishing()) {
                finish();
            }
            return;
        }

        // Codes 0 and 7 go on to the purchase loop. 0 is success, and 7, by the table below, means
        // the item is already owned, so an earlier purchase is still recognised. Code 1, a user
        // cancel, returns silently, and any other code shows a toast.
        if (responseCode != 0 && responseCode != 7) {
            // ユーザーによるキャンセル以外はエラーメッセージを表示する
            if (responseCode != 1) {
                String errorMessage;
                // Maps billing response codes to fixed English messages; any code outside -2 to 8
                // gets "Unknown.".
                switch (responseCode) {
                    case -2:
                        errorMessage = "Requested feature is not supported by Play Store on the current device.";
                        break;
                    case -1:
                        errorMessage = "Play Store service is not connected now - potentially transient state.";
                        break;
                    case 0:
                        errorMessage = "Success.";
                        break;
                    case 1:
                        errorMessage = "User pressed back or canceled a dialog.";
                        break;
                    case 2:
                        errorMessage = "Network connection is down.";
                        break;
                    case 3:
                        errorMessage = "Billing API version is not supported for the type requested.";
                        break;
                    case 4:
                        errorMessage = "Requested product is not available for purchase.";
                        break;
                    case 5:
                        errorMessage = "Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest.";
                        break;
                    case 6:
                        errorMessage = "Fatal error during the API action.";
                        break;
                    case 7:
                        errorMessage = "Failure to purchase since item is already owned.";
                        break;
                    case 8:
                        errorMessage = "Failure to consume since item is not owned.";
                        break;
                    default:
                        errorMessage = "Unknown.";
                        break;
                }
                // runOnUiThread puts the toast on the main thread whichever thread delivers this
                // callback.
                runOnUiThread(new ShowToastTask(this, errorMessage));
            }
            return;
        }

        // Only the first product id of each purchase is compared with the ad-removal SKU.
        // Purchases with an empty list or a different first id are skipped, and the loop ends
        // after the first match.
        for (Purchase purchase : purchases) {
            Objects.toString(purchase);
            ArrayList productIdList = purchase.a();
            if (productIdList.isEmpty() || !getString(R.string.sku_ads_removal_option).equals(productIdList.get(ZERO))) {
                continue;
            }
            // 購入成功
            context = this.hostActivity;
            Objects.requireNonNull(context);
            // The premium flag is written before the acknowledgement request is sent, so the
            // checks in the other callbacks see it at once; apply writes it in the background.
            SharedPreferences preferences = DateFormatter.getPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(context.getString(R.string.key_premium_upgrade_purchased), true);
            editor.apply();

            // A purchase JSON without an "acknowledged" field counts as acknowledged through the
            // true default, so only an explicit false leads to the request.
            if (!purchase.c.optBoolean("acknowledged", true)) {
                AcknowledgeParams.Builder acknowledgePurchaseParamsBuilder
                        = new AcknowledgeParams.Builder();
                JSONObject jsonObject = purchase.c;
                // Reads "token" first and falls back to "purchaseToken"; with these defaults
                // optString returns a string even when both keys are missing.
                String purchaseToken = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgeParams params = new AcknowledgeParams();
                params.purchaseToken = purchaseToken;
                this.billingClient.acknowledgePurchase(
                        params,
                        new ResultCallback(8)
                );
            }

            break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onBillingResult(ProductInfo result) {
        Objects.toString(result);
        Context context = this.hostActivity;
        Objects.requireNonNull(context);
        if (DateFormatter.getBoolean(context,
                R.string.key_premium_upgrade_purchased, false)) {
            // プレミアムアップグレード購入済みの場合
            if (!isFinishing()) {
                finish();
            }
            return;
        }

        if (isFinishing()) {
            return;
        }

        // The product details are handed to ActionRunnable on the UI thread. The checks above keep
        // this from running for a premium user or for a screen that is closing.
        runOnUiThread(new ActionRunnable(10, this, result));
    }

    @Override
    public final void onPremiumNotPurchased() {
        View adsView = findViewById(R.id.ads);
        if (adsView != null) {
            adsView.setVisibility(View.VISIBLE);
            // adView is created once and kept, so later calls only toggle visibility and never add
            // a second banner to the container.
            if (adView == null) {
                // The banner uses the LARGE_BANNER size and the ad unit id stored in the
                // settings-ads string resource.
                adView = AdBannerFactory.create(
                        this.hostActivity,
                        AdSize.LARGE_BANNER,
                        R.string.ad_mob_ad_unit_id_settings_ads
                );
                ((ViewGroup) adsView.findViewById(R.id.ads_container)).addView(adView);
            }
        }
    }
}
