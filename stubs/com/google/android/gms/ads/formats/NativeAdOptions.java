// Stand-in for the Google Mobile Ads SDK: a plain ad service that never fills.
package com.google.android.gms.ads.formats;

/**
 * Unlike the SDK class, this stub has no getters, so stored values go unread.
 */
public class NativeAdOptions {
    private final int mediaAspectRatio;
    private final int adChoicesPlacement;

    private NativeAdOptions(int mediaAspectRatio, int adChoicesPlacement) {
        this.mediaAspectRatio = mediaAspectRatio;
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public static class Builder {
        private int mediaAspectRatio;
        private int adChoicesPlacement;

        public Builder setMediaAspectRatio(int ratio) {
            mediaAspectRatio = ratio;
            return this;
        }

        public Builder setAdChoicesPlacement(int placement) {
            adChoicesPlacement = placement;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(mediaAspectRatio, adChoicesPlacement);
        }
    }
}
