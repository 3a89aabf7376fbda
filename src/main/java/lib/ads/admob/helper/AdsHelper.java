/*
 * Static helpers that start Google Mobile Ads loads. Both native overloads share nativeAdBuilder,
 * so their ad options match and they differ only in the optional AdListener. Every call builds a
 * new, empty AdRequest. Loading is asynchronous: results reach the listeners later, and the
 * interstitial is returned before it has loaded.
 */
package lib.ads.admob.helper;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdsHelper {
    /**
     * Private constructor, because the class only holds static methods.
     */
    private AdsHelper() {
    }

    /**
     * Requests count native ads for unitId. populateAds is called once per ad that loads.
     */
    public static void loadNativeAd(Context context, int count, String unitId, int adChoicesPlacement, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener populateAds) {
        AdLoader adLoader = nativeAdBuilder(context, unitId, adChoicesPlacement, populateAds).build();
        // count goes to loadAds, which asks for that many ads in one call.
        adLoader.loadAds(new AdRequest.Builder().build(), count);
    }

    /**
     * As above, and adListener receives the loader's ad events, such as clicks.
     */
    public static void loadNativeAd(Context context, int count, String unitId, int adChoicesPlacement, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener populateAds, AdListener adListener) {
        AdLoader adLoader = nativeAdBuilder(context, unitId, adChoicesPlacement, populateAds)
                .withAdListener(adListener)
                .build();
        adLoader.loadAds(new AdRequest.Builder().build(), count);
    }

    /**
     * Creates an interstitial for unitId and starts loading it. Showing it is up to the caller.
     */
    public static InterstitialAd loadInterstitialAd(Context context, String unitId) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitId);
        // loadAd only starts the request, so the caller must wait for the load to finish before
        // showing the ad.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }

    private static AdLoader.Builder nativeAdBuilder(Context context, String unitId, int adChoicesPlacement, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener populateAds) {
        // Returned unbuilt so that the second overload can add its listener before build().
        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
        builder.forUnifiedNativeAd(populateAds);
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setMediaAspectRatio(2);
        adOptions.setAdChoicesPlacement(adChoicesPlacement);
        builder.withNativeAdOptions(adOptions.build());
        return builder;
    }
}
