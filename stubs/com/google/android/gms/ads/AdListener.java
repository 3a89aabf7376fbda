// Stand-in for the Google Mobile Ads SDK: a plain ad service that never fills.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdLoaded() {
    }
}
