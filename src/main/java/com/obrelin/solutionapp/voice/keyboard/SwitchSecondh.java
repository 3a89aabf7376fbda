/*
 * Prompts the user to make this app's keyboard the default input method. checkInputMethod reads
 * the secure DEFAULT_INPUT_METHOD setting from onCreate, onResume and onWindowFocusChanged. Once
 * that setting names this package, it opens MainActivity and finishes, and keyboardSwitchPending
 * stops a second redirect. The choose button opens the system input method picker, first showing
 * an interstitial when one is loaded. One native ad is requested and rendered into the layout.
 * Back opens an exit dialog with a banner ad that lets the user quit, stay or open the store page.
 */
package com.obrelin.solutionapp.voice.keyboard;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.obrelin.solutionapp.R;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.MainActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class SwitchSecondh extends AppCompatActivity {
    /**
     * Fixed theme passed to every AlertDialog.Builder this activity creates.
     */
    private static final int dialogThemeResId = AlertDialog.THEME_TRADITIONAL;
    /**
     * Created and first loaded in onCreate; the onAdClosed listener reloads it after each close,
     * so one instance is reused across taps.
     */
    InterstitialAd interstitialAd;
    /**
     * Starts true and becomes false after the first redirect. The repeated checks from onCreate,
     * onResume and onWindowFocusChanged therefore start MainActivity at most once per activity
     * instance.
     */
    Boolean keyboardSwitchPending = true;

    /**
     * Looks up every view by id in the activity's content view, so it only works after
     * setContentView(activity_second). It is called from the native ad load callback.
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
        // The MediaView adds its own children; any ImageView among them is switched to center-crop
        // as it is added.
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
            // The missing part is hidden, so it takes no space in the layout.
            adBody.setVisibility(View.GONE);
        }
        // Both branches set visibility explicitly, so the icon view always ends in the state that
        // matches this ad.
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

        // The ad is bound after its media and call-to-action views are registered, and only then
        // is the ad view made visible.
        adView.setNativeAd(nativeAd);
        adView.setVisibility(View.VISIBLE);

    }

    /**
     * Builds a fresh dialog on each call. It inflates adss without a parent and loads a new banner
     * request into its adBack view. Yes finishes this activity and No only closes the dialog. Rate
     * Us opens the store page with ACTION_VIEW, or shows a toast when no app can handle it.
     */
    void showExitDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, dialogThemeResId);
        LayoutInflater inflater = getLayoutInflater();
        builder.setTitle("Are you Sure you want to Exit without switch keyboard?");
        final View dialogLayout = inflater.inflate(R.layout.adss, null);
        AdView mAdView = (AdView) dialogLayout.findViewById(R.id.adBack);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setVisibility(View.VISIBLE);
        mAdView.loadAd(adRequest);


        builder.setView(dialogLayout);


        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setNeutralButton("Rate Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.obrelin.solutionapp");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(SwitchSecondh.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        builder.create();
        builder.show();
    }


    // Moves on to the main screen once this keyboard has become the default input method.
    public void checkInputMethod() {
        // The setting holds the id of the current default input method, which begins with that
        // method's package name. contains(getPackageName()) is therefore true once this app's
        // keyboard is chosen.
        if (Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD).contains(getPackageName())) {
            if (keyboardSwitchPending) {
                startActivity(new Intent(this, MainActivity.class));
                // finish() does not end this method, so the flag is still cleared on the next
                // line.
                finish();
                keyboardSwitchPending = false;
            }
        }
    }

    /**
     * Requests count native ads for unitId, and populateAds is called once per ad that loads.
     * adChoicesPlacement is passed straight to setAdChoicesPlacement().
     */
    public void loadNativeAd(Context context, int count, String unitId, int adChoicesPlacement, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener populateAds) {
        AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
        builder.forUnifiedNativeAd(populateAds);
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setMediaAspectRatio(2);
        adOptions.setAdChoicesPlacement(adChoicesPlacement);
        builder.withNativeAdOptions(adOptions.build());
        AdLoader adLoader = builder.build();
        // Each ad that loads is passed to the listener given to forUnifiedNativeAd; onCreate asks
        // for 1.
        adLoader.loadAds(new AdRequest.Builder().build(), count);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; only the dialog's Yes button does.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        // If the keyboard is already the default, this first check starts MainActivity and calls
        // finish(). The rest of onCreate still runs afterwards.
        checkInputMethod();

        Button btChoose = (Button) findViewById(R.id.choosebtn);
        // Loaded here so that an interstitial may be ready by the time the button is tapped.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intrestitial_ad));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Starts anim_translate on the choose button once, when the screen is created.
        btChoose.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_translate));

        btChoose.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // When isLoaded() is true, the interstitial is shown through show() and the picker waits for
                // its onAdClosed() callback. Otherwise the picker opens at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    // getSystemService can return null; the check below skips the picker in that
                    // case.
                    InputMethodManager imeManager = (InputMethodManager) SwitchSecondh.this.getSystemService(INPUT_METHOD_SERVICE);
                    if (imeManager != null) {
                        imeManager.showInputMethodPicker();
                    }
                }
                // A new listener replaces the previous one on every click. It is set after show(),
                // and the picker opens from its onAdClosed() only.
                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        InputMethodManager imeManager = (InputMethodManager) SwitchSecondh.this.getSystemService(INPUT_METHOD_SERVICE);
                        if (imeManager != null) {
                            imeManager.showInputMethodPicker();
                        }

                        // Requests the next interstitial so that a later tap can show one again.
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            }
        });
        // Runs again after setup. If the first call already redirected, keyboardSwitchPending is
        // false and this call does nothing.
        checkInputMethod();
        // Requests one ad, with AdChoices placement 0 passed through unchanged, and renders it
        // into this layout when it arrives.
        loadNativeAd(SwitchSecondh.this, 1, getString(R.string.native_advance), 0, new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                SwitchSecondh.this.populateNativeAd(nativeAd);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks on each return to the foreground, for example after the default keyboard was
        // changed in system settings.
        checkInputMethod();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Also rechecks on focus changes, which can occur while the activity stays resumed, for
        // example when the input method picker closes.
        checkInputMethod();
    }
}
