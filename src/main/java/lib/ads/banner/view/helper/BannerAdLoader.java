/*
 * Static helper that attaches a listener to a given banner view and starts one request with a
 * default AdRequest.
 */
package lib.ads.banner.view.helper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class BannerAdLoader {
    private BannerAdLoader() {
    }

    /**
     * The listener is set before the request, so it hears every event of this load.
     */
    public static void load(AdView adView, AdListener adListener) {
        adView.setAdListener(adListener);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
