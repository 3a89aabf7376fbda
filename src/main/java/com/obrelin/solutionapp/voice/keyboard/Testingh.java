/*
 * Shows activity_test with one native ad and an interstitial. onCreate starts an interstitial load
 * and requests one native ad. The load callback keeps that ad in nativeAd and renders it through
 * populateNativeAd, and onDestroy destroys the kept ad. Back shows the interstitial when one is
 * loaded; closing it starts MainActivity and reloads. With no loaded interstitial, back finishes
 * the screen normally.
 */
package com.obrelin.solutionapp.voice.keyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.obrelin.solutionapp.R;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.MainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class Testingh extends AppCompatActivity {
    InterstitialAd interstitialAd;
    /**
     * Null until the load callback fires, which is why onDestroy checks it before destroying.
     */
    UnifiedNativeAd nativeAd;

    /**
     * Run after setContentView. Null parts hide their view.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd) {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) findViewById(R.id.nativeAdview);
        TextView headlineView = (TextView) findViewById(R.id.tvAdTitle);
        CircleImageView iconView = (CircleImageView) findViewById(R.id.ivAdIcon);
        TextView adBody = (TextView) findViewById(R.id.tvAdBody);
        Button btAdAction = (Button) findViewById(R.id.ad_call_to_action);
        MediaView mAdMedia = (MediaView) findViewById(R.id.ad_media);
        headlineView.setText(nativeAd.getHeadline());
        adView.setMediaView(mAdMedia);
        // Any ImageView that the MediaView adds as a child is switched to center-crop.
        mAdMedia.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ((ImageView) child).setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        if (nativeAd.getBody() != null) {
            adBody.setText(nativeAd.getBody());
        } else {
            adBody.setVisibility(View.GONE);
        }
        if (nativeAd.getIcon() == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());

        }

        if (nativeAd.getCallToAction() == null) {
            btAdAction.setVisibility(View.GONE);
        } else {
            btAdAction.setVisibility(View.VISIBLE);
            btAdAction.setText(nativeAd.getCallToAction());
            // The button is registered as the call-to-action view only when the ad has
            // call-to-action text.
            adView.setCallToActionView(btAdAction);
        }

        // Binding happens after the media and call-to-action views are registered, and only then
        // is the ad view made visible.
        adView.setNativeAd(nativeAd);
        adView.setVisibility(View.VISIBLE);

    }


    /**
     * Builds the same request as SwitchSecondh.loadNativeAd. It asks for count ads from unitId,
     * delivers each to populateAds, and passes adChoicesPlacement into the native ad options.
     */
    public void loadNativeAd(Context context, int count, String unitId, int adChoicesPlacement, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener populateAds) {
        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
        builder.forUnifiedNativeAd(populateAds);
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setMediaAspectRatio(2);
        adOptions.setAdChoicesPlacement(adChoicesPlacement);
        builder.withNativeAdOptions(adOptions.build());
        AdLoader adLoader = builder.build();
        adLoader.loadAds(new AdRequest.Builder().build(), count);
    }

    @Override
    public void onBackPressed() {
        // When isLoaded() is true, the interstitial is shown through show() and this screen stays open.
        // Otherwise back behaves normally and the activity finishes.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            super.onBackPressed();
        }

        // Replaced on each back press. Its onAdClosed() opens MainActivity on top and reloads the
        // interstitial, and this screen is not finished on that path.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                Intent intent = new Intent(Testingh.this, MainActivity.class);
                startActivity(intent);

                // Requests the next interstitial so that a later back press can show one again.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // Loaded on create so that an interstitial may be ready by the first back press.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intrestitial_ad));
        interstitialAd.loadAd(new AdRequest.Builder().build());


        // Requests one ad, with AdChoices placement 0 passed through unchanged.
        loadNativeAd(Testingh.this, 1, getString(R.string.native_advance), 0, new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // Kept so that onDestroy can release it.
                Testingh.this.nativeAd = nativeAd;
                Testingh.this.populateNativeAd(nativeAd);
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Destroys the ad before super.onDestroy(); skipped when no ad ever loaded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

}
