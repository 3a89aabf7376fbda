// Stand-in for the Google Mobile Ads SDK: a plain ad service that never fills.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    // Never fills, so no listener callback fires.
    public void loadAd(AdRequest request) {
    }

    /**
     * Fixed at false; the SDK returns true after an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    // Never loaded, so there is nothing to show.
    public void show() {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public AdListener getAdListener() {
        return adListener;
    }
}
