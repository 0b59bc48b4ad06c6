package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Creates the banner views of the app.
 */
public final class AdBannerFactory {

    private AdBannerFactory() {
    }

    /**
     * Creates a banner of the given size for an ad unit and starts loading its ad.
     *
     * @param context   Context
     * @param adSize    Banner size
     * @param unitIdRes String resource of the ad unit id
     * @return The banner view
     */
    public static AdView create(Context context, AdSize adSize, int unitIdRes) {
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(context.getString(unitIdRes));
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
