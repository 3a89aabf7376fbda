/*
 * Runs the main screen of a voice keyboard app. It routes eight menu rows through one click
 * handler, shows AdMob interstitial and native ads, and tracks whether the app's input method is
 * enabled and chosen as default. onCreate asks AdsHelper for two native ads: one is drawn straight
 * into the main screen, and the other is kept in pendingNativeAd for the exit dialog that
 * onBackPressed builds. An interstitial stands in front of the Settings and Themes screens and is
 * reloaded after each close. onResume and a delayed window-focus check both write keyboardEnabled,
 * and PermissonActivity opens whenever microphone permission is missing.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.obrelin.solutionapp.R
import com.obrelin.solutionapp.voice.keyboard.Testingh
import com.obrelin.solutionapp.voice.keyboard.Utilsh.PermissionUtils
import com.obrelin.solutionapp.voice.keyboard.ViewIds
import com.obrelin.solutionapp.voice.keyboard.datah.AppConstantsKt.getPrivacyPolicyUrl
import com.obrelin.solutionapp.voice.keyboard.datah.AppConstantsKt.getUserChangeSetting
import com.obrelin.solutionapp.voice.keyboard.servicesh.InputService
import lib.ads.admob.helper.AdsHelper
import lib.prefs.store.shared.AppPreferences
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Implements View.OnClickListener so every menu row registered in onCreate goes to the single
 * onClick, which branches on the clicked view's id.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Set only by the more_me branch of onClick, so it holds the last developer-page intent built
     * there, or null before that row is tapped.
     */
    private var developerIntent: Intent? = null
    /**
     * Assigned in onCreate before any click listener is attached, so onClick can read it without
     * an initialization error. The same instance is reloaded after each close so it can be shown
     * again.
     */
    private lateinit var interstitialAd: InterstitialAd
    /**
     * False until onResume or the delayed focus check finds this package among the enabled input
     * methods and InputService set as the default.
     */
    private var keyboardEnabled = false
    /**
     * The last native ad that loaded, kept for the exit dialog.
     */
    private var pendingNativeAd: UnifiedNativeAd? = null
    /**
     * setTheme runs before super.onCreate and setContentView so that the layout is inflated with
     * AppTheme rather than the manifest theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Requests the ad that the exit dialog will use. The listener below requests a second ad
        // that fills the on-screen native view.
        loadNativeAd()

        // Starts the interstitial load now, so it may already be loaded when Settings or Themes is
        // first tapped.
        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = (getString(R.string.intrestitial_ad))
        interstitialAd.loadAd(AdRequest.Builder().build())
        // loads the native ad shown on the main screen
        AdsHelper.loadNativeAd(this, 1, getString(R.string.native_advance), 0,
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
                populateNativeAd(it)
            })
        // Each row passes this activity as its listener, so adding a menu row needs both a line
        // here and a branch in onClick.
        findViewById<RelativeLayout>(ViewIds.btnEnableKeyboard).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.btnSettings).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.btnThemes).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.rateus_me).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.rate_me).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.share_me).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.more_me).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.privacy_me).setOnClickListener(this)


        // Opens the permission screen on top of this one when RECORD_AUDIO is not granted. This
        // activity stays on the back stack beneath it.
        if (!PermissionUtils.hasPermissions(
                this,
                android.Manifest.permission.RECORD_AUDIO
            )
        ) {
            val intent = Intent(this@MainActivity, PermissonActivity::class.java)
            startActivity(intent)
        }
        // Turns prediction on while the user-change-setting flag is false, so a user who has not
        // changed settings keeps prediction enabled on each launch.
        if (!AppPreferences.getInstance(this).getBoolean(getUserChangeSetting())) {
            savePredictionPreference()
        }
    }

    override fun onClick(v: View?) {
        // Every branch below either assigns intent or returns before the shared startActivity
        // call, so the lateinit local is never read while unassigned.
        lateinit var intent: Intent
        when (v?.id) {
            R.id.btnEnableKeyboard -> {
                // Opens the system screen where the user enables input methods for this keyboard.
                intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            R.id.btnSettings -> {
                // With an ad loaded, the ad is shown and SettingsActivity opens only from
                // onAdClosed. Without one, SettingsActivity opens at once. The listener is
                // replaced on every tap, so the row tapped last (Settings or Themes) decides where
                // closing the ad leads.
                if (interstitialAd.isLoaded) {
                    interstitialAd.show()
                } else {
                    intent = Intent(this, SettingsActivity::class.java)
                    startActivity(intent)
                }
                interstitialAd.adListener = object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        intent = Intent(this@MainActivity, SettingsActivity::class.java)
                        startActivity(intent)
                        // Reloads the ad because an interstitial displays only once after a load.
                        interstitialAd.loadAd(AdRequest.Builder().build())
                    }

                }
                // Returns early, because navigation here happens either directly above or later in
                // onAdClosed, not through the shared startActivity.
                return
            }
            R.id.btnThemes -> {
                if (interstitialAd.isLoaded) {
                    interstitialAd.show()
                } else {
                    intent = Intent(this, ThemesActivity::class.java)
                    startActivity(intent)
                }
                interstitialAd.adListener = object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()
                        intent = Intent(this@MainActivity, ThemesActivity::class.java)
                        startActivity(intent)
                        interstitialAd.loadAd(AdRequest.Builder().build())
                    }

                }
                return
            }
            R.id.rateus_me -> {
                intent = Intent(this@MainActivity, Testingh::class.java)
            }
            R.id.rate_me -> {
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                )
            }
            R.id.share_me -> {
                // trimIndent strips the common indentation and the blank first and last lines,
                // leaving two lines: the share message and then the store link built from
                // packageName.
                val shareText = """
                    ${resources.getString(R.string.share_app)}
                    https://play.google.com/store/apps/details?id=${packageName}
                    """.trimIndent()
                intent = ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setText(shareText)
                    .intent

                // Wraps the send intent in a chooser so the user picks the target app every time
                // instead of a saved default.
                intent = Intent.createChooser(intent,"Share App!")
            }
            R.id.more_me -> {
                intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en")
                )
                developerIntent = intent
            }
            R.id.privacy_me -> {
                intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // Uses an intent with no explicit target, so the system resolves the ACTION_VIEW
                // URL to whatever app handles it, usually a browser.
                intent.data = Uri.parse(getPrivacyPolicyUrl())
            }
            else -> return
        }
        startActivity(intent)
    }

    /**
     * Writes prefPrediction as true through the shared AppPreferences instance. onCreate calls it
     * only while the user-change flag is false.
     */
    private fun savePredictionPreference() {

        AppPreferences.getInstance(this).putBoolean(
            "prefPrediction",true)


    }

    /**
     * Checks whether the package name appears as a substring of the enabled list's string form.
     * Not listed gives false. Listed and default gives true. Listed but not default leaves the
     * earlier value unchanged.
     */
    override fun onResume() {
        super.onResume()
        val input =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val enabledInputs = input.enabledInputMethodList.toString()
        val packageName = packageName
        if (!enabledInputs.contains(packageName)) {
            keyboardEnabled = false
        } else if (isDefaultInputMethod) {
            val packageName2 = packageName
            if (enabledInputs.contains(packageName2)) {
                keyboardEnabled = true
            }
        }
    }

    /**
     * Compares InputService's component with the DEFAULT_INPUT_METHOD secure setting, a
     * "package/class" string parsed by unflattenFromString. A string without a slash parses to
     * null, so the result is false.
     */
    val isDefaultInputMethod: Boolean
        get() {
            val thisInputMethod = ComponentName(this, InputService::class.java)
            val defaultInputMethod = ComponentName.unflattenFromString(
                Settings.Secure.getString(contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
            )
            return thisInputMethod == defaultInputMethod
        }

    /**
     * Runs the check 500 ms after the window regains focus, through a Handler bound to the main
     * thread's looper, so the posted block can safely touch views and start activities.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            Handler().postDelayed({
                val input =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val enabledInputs = input.enabledInputMethodList.toString()
                val packageName = packageName
                if (!enabledInputs.contains(packageName)) {
                    keyboardEnabled = false
                } else {
                    val defaultInputMethod = ComponentName.unflattenFromString(
                        Settings.Secure.getString(
                            contentResolver,
                            Settings.Secure.DEFAULT_INPUT_METHOD
                        )
                    )
                    // Three outcomes. If this keyboard is the default, it notifies true and asks
                    // for microphone permission when it is missing. If it is enabled but not
                    // default with keyboardEnabled already true, it notifies false. In every other
                    // case it clears the flag and notifies true.
                    if (defaultInputMethod == ComponentName(
                            applicationContext, InputService::class.java
                        )
                    ) {
                        notifyKeyboardCheck(true)

                        if (!PermissionUtils.hasPermissions(
                                this@MainActivity,
                                android.Manifest.permission.RECORD_AUDIO
                            )
                        ) {
                            val intent = Intent(this@MainActivity, PermissonActivity::class.java)
                            startActivity(intent)
                        }
                    } else if (getKeyboardEnabled()) {
                        notifyKeyboardCheck(false)
                    } else {

                        keyboardEnabled = false
                        notifyKeyboardCheck(true)
                    }
                }
            }, 500)
        }
    }

    fun notifyKeyboardCheck(b: Boolean) {}

    fun getKeyboardEnabled(): Boolean {
        return keyboardEnabled
    }

    /**
     * Lets code outside this class overwrite the flag that onResume and the focus check keep up to
     * date.
     */
    fun setKeyboardEnabled(keyboardEnabled: Boolean) {
        this.keyboardEnabled = keyboardEnabled
    }

    /**
     * Replaces any ad kept earlier, so the exit dialog shows the ad that finished loading last.
     */
    fun setPendingNativeAd(nativeAd: UnifiedNativeAd) {
        pendingNativeAd = nativeAd
    }

    /**
     * Builds a new exit layout on every back press and does not call super, so the back key never
     * closes this activity directly. Only the Exit button does. The ad block is skipped while no
     * native ad has loaded.
     */
    override fun onBackPressed() {
        val dialog_layout =
            layoutInflater.inflate(R.layout.exit_dialog, null)
        val nativeAd = pendingNativeAd
        if (nativeAd != null) {
            /**
             * populate the ad view with the fetched native Ad
             */
            populateExitAdView(
                nativeAd,
                dialog_layout.findViewById(ViewIds.exitNativeAdView)
            )
        }
        // Both buttons fetch the dialog again through CustomDialog.getInstance at click time and
        // do nothing when it returns null.
        dialog_layout.findViewById<View>(R.id.btnCancel).setOnClickListener {
            val dialog = CustomDialog.getInstance(this@MainActivity)
            if (dialog != null) {
                dialog.dismiss()
            }
        }
        dialog_layout.findViewById<View>(R.id.btnExit).setOnClickListener {
            val dialog = CustomDialog.getInstance(this@MainActivity)
            if (dialog != null) {
                dialog.dismiss()
            }
            // finishAffinity closes every activity below this one in the task that shares its
            // affinity, and finish covers this activity itself.
            this@MainActivity.finishAffinity()
            this@MainActivity.finish()
        }
        val exitDialog =
            CustomDialog.getInstance(this)
        if (exitDialog != null) {
            // attach returns a nullable dialog, and show is called only when it is non-null.
            val dialog = exitDialog.attach(dialog_layout, true)
            dialog?.show()
        }
    }

    /**
     * Does nothing when the layout has no exit ad view. Otherwise the headline is always set, the
     * icon, body and call-to-action are each hidden when their asset is null, and setNativeAd runs
     * last, after the asset views are registered.
     */
    private fun populateExitAdView(nativeAd: UnifiedNativeAd, view: UnifiedNativeAdView?) {
        if (view != null) {
            (view.findViewById<View>(ViewIds.tvAdTitleED) as TextView).text =
                nativeAd.headline
            view.mediaView = view.
                findViewById(ViewIds.adMediaViewED)
            // The SDK adds its own child views to the MediaView. This listener makes any ImageView
            // child crop to fill instead of using its default scaling.
            view.mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View?,
                                               child: View?
                ) {
                    if (child is ImageView) {
                        child.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                }

                override fun onChildViewRemoved(parent: View?,
                                                 child: View?
                ) {
                }
            })
            if (nativeAd.icon == null) {
                view.
                    findViewById<View>(ViewIds.ivAdIconED)
                    .visibility = View.GONE
            } else {
                view.
                    findViewById<CircleImageView>(ViewIds.ivAdIconED)
                    .visibility = View.VISIBLE
                view.
                    findViewById<CircleImageView>(ViewIds.ivAdIconED)
                    .setImageDrawable(nativeAd.icon.drawable)
            }
            if (nativeAd.body != null) {
                (view.findViewById<View>(ViewIds.tvAdBodyED) as TextView).text =
                    nativeAd.body
            } else {
                view.findViewById<View>(ViewIds.tvAdBodyED)
                    .visibility = View.GONE
            }
            if (nativeAd.callToAction == null) {
                view.findViewById<Button>(ViewIds.btnAdCallToActionED)
                    .visibility = View.GONE
            } else {
                view.findViewById<Button>(ViewIds.btnAdCallToActionED)
                    .visibility = View.VISIBLE
                view.findViewById<Button>(ViewIds.btnAdCallToActionED).text =
                    nativeAd.callToAction
                // Registers the button as the call-to-action view so that taps on it go to the
                // ad's action.
                view.setCallToActionView(
                    view.findViewById(
                        ViewIds.btnAdCallToActionED
                    )
                )
            }
            view.setNativeAd(nativeAd)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the main-screen ad view with the headline, media, icon and call-to-action, then
     * reveals it with an animation. Here the icon drawable becomes the view's background rather
     * than its image.
     */
    private fun populateNativeAd(unifiedNativeAd: UnifiedNativeAd?) {
        if (unifiedNativeAd == null) return
        val nativeAdView = findViewById<UnifiedNativeAdView>(ViewIds.nativeAdview)
        nativeAdView.findViewById<TextView>(ViewIds.tvAdTitle).text =
            unifiedNativeAd.headline
        nativeAdView.mediaView = nativeAdView.findViewById(ViewIds.adMediaView)
        // Uses the same crop-to-fill rule as the exit dialog for images the SDK adds to the media
        // view.
        nativeAdView.mediaView.setOnHierarchyChangeListener(object :
            android.view.ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (child is ImageView) {
                    child.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
            }
        })
        val iconView = nativeAdView.findViewById<CircleImageView>(ViewIds.ivAdIcon)
        if (unifiedNativeAd.icon == null) {
            iconView.visibility = View.GONE
        } else {
            iconView.visibility = View.VISIBLE
            iconView.background = unifiedNativeAd.icon.drawable
        }

        val callToActionView = nativeAdView.findViewById<Button>(ViewIds.btnAdCallToAction)
        if (unifiedNativeAd.callToAction == null) {
            callToActionView.visibility = View.GONE
        } else {
            callToActionView.visibility = View.VISIBLE
            callToActionView.text = unifiedNativeAd.callToAction
            nativeAdView.setCallToActionView(callToActionView)
        }
        nativeAdView.setNativeAd(unifiedNativeAd)
        // Combines a fade with a slide from the end edge, limited to the ad view so that no other
        // view in the scroll view animates.
        val set = TransitionSet()
        set.addTransition(Fade())
        set.addTransition(Slide(Gravity.END))
        set.addTarget(nativeAdView)
        // Must be called before the visibility change, so the transition records the hidden state
        // and animates the view to VISIBLE.
        TransitionManager.beginDelayedTransition(findViewById<ScrollView>(ViewIds.mainScrollView),set)
        nativeAdView.visibility = View.VISIBLE
    }

    /**
     * The listener only stores the ad. The exit dialog reads it later, when the back key is
     * pressed.
     */
    private fun loadNativeAd() {
        // keeps the loaded native ad for the exit dialog
        AdsHelper.loadNativeAd(this, 1, getString(R.string.native_advance), 0,
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener { unifiedNativeAd ->
                setPendingNativeAd(unifiedNativeAd)
            })
    }
}
