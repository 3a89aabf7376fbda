/*
 * Shows a splash screen that holds the user for a fixed wait while native and interstitial ads
 * load, then moves on to EnableFirsth. On first run the terms text and accept button are shown,
 * and the wait starts only when the user accepts; on later runs it starts in onCreate.
 * launchWaitTimer runs a coroutine, stored in splashJob, that either shows a loaded interstitial,
 * whose closing then launches EnableFirsth, or launches EnableFirsth directly. onPause cancels
 * that job and onResume starts a fresh one, and a native ad arriving mid-wait restarts it.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.activity

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.obrelin.solutionapp.R
import com.obrelin.solutionapp.voice.keyboard.EnableFirsth
import com.obrelin.solutionapp.voice.keyboard.datah.AppConstantsKt.getAgreedWithTermsConditions
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.ads.admob.helper.AdsHelper
import lib.prefs.store.shared.AppPreferences
import org.jetbrains.anko.intentFor

open class SplashActivity : AppCompatActivity() {
    /**
     * Assigned on the first link tap; the isInitialized checks guard the unbind calls until then.
     */
    lateinit var mCustomTabsServiceConnection: CustomTabsServiceConnection
    lateinit var customTabsIntent: CustomTabsIntent

    var customTabsClient: CustomTabsClient? = null
    var customTabsSession: CustomTabsSession? = null

    /**
     * The running wait coroutine; replaced by each launchWaitTimer call and read by onPause,
     * onResume and the native ad callback.
     */
    var splashJob: Job? = null
        private set
    /**
     * True between onPause and onResume; if it is set when the wait ends, the interstitial is
     * skipped.
     */
    var paused = false
        private set
    /**
     * Wait in milliseconds before leaving the splash screen; each restart of the timer waits the
     * full amount again.
     */
    var delayMillis = 5000L
        private set

    /**
     * While this is null, the timer goes straight to the next screen.
     */
    private var interstitialAd: InterstitialAd? = null

    // fills the native ad view with the loaded ad and shows it
    private fun populateNativeAd(nativeAd: UnifiedNativeAd?) {
        if (nativeAd == null) {
            return
        }
        // for the view, access all assets and populate them using
        // findViewById
        val nativeAdView = findViewById<UnifiedNativeAdView>(R.id.nativeAdview)

        val headlineView: TextView = nativeAdView.findViewById<TextView>(R.id.tvAdTitle)
        headlineView.setText(nativeAd.headline)
        nativeAdView.setMediaView(nativeAdView.findViewById<MediaView>(R.id.adMediaView))
        // our image scale listener to ensure we have center crop
        nativeAdView.getMediaView().setOnHierarchyChangeListener(ImageScaleListener());

        // populate icon
        if (nativeAd.icon == null) {
            // Missing assets are hidden with GONE so they take no space; present ones are set
            // VISIBLE again in case the view was hidden before.
            val iconView: CircleImageView = nativeAdView.findViewById<CircleImageView>(R.id.ivAdIcon)
            iconView.setVisibility(View.GONE)
        } else {
            val iconView: CircleImageView = nativeAdView.findViewById<CircleImageView>(R.id.ivAdIcon)
            iconView.setVisibility(View.VISIBLE)
            val icon: NativeAd.Image = nativeAd.icon
            iconView.background = icon.drawable
        }

        // populate call to action
        if (nativeAd.callToAction == null) {
            val callToActionView: Button = nativeAdView.findViewById(R.id.btnAdCallToAction)
            callToActionView.setVisibility(View.GONE)
        } else {
            val callToActionView: Button = nativeAdView.findViewById(R.id.btnAdCallToAction)
            callToActionView.setVisibility(View.VISIBLE)
            callToActionView.setText(nativeAd.callToAction)
            nativeAdView.setCallToActionView(callToActionView)
        }

        // let's do this last
        nativeAdView.setNativeAd(nativeAd)
        // do transition for this thing before we make it visible
        val transitions = TransitionSet()
        transitions.addTransition(Fade())
        transitions.addTransition(Slide(Gravity.END))
        // The transition starts before the visibility change below, so that change animates as a
        // fade plus a slide from the end edge, limited to the ad view inside adContainer.
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.adContainer), transitions.addTarget(nativeAdView))

        nativeAdView.setVisibility(View.VISIBLE)
    }


    private fun launchEnableFirst() {
        // NEW_TASK together with CLEAR_TASK starts EnableFirsth in a cleared task, so back does
        // not return to this splash screen.
        val intent = intentFor<EnableFirsth>()
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
        )
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        startActivity(intent)
    }

    /**
     * True means waiting: the accept button and terms are hidden and the progress bar is shown;
     * false shows the terms for acceptance and hides the progress bar.
     */
    private fun setLoadingState(status: Boolean) {
        if (status) {
            findViewById<Button>(R.id.btnAccept).visibility = View.GONE
            findViewById<TextView>(R.id.tvTermsAndConditions).visibility =
                View.GONE
            // visible here to tell the users work is occurring here
            findViewById<ProgressBar>(R.id.avi).visibility = View.VISIBLE
        } else {
            findViewById<Button>(R.id.btnAccept).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTermsAndConditions).visibility =
                View.VISIBLE
            findViewById<ProgressBar>(R.id.avi).visibility = View.GONE
        }

    }

    private fun launchWaitTimer() {
        // The coroutine belongs to lifecycleScope, so it is also cancelled when the activity is
        // destroyed.
        this.splashJob = lifecycleScope.launch {

            // give it 5 seconds for fetching the ads
            delay(delayMillis)
            val interstitial = interstitialAd
            // When paused or without an interstitial, the app moves on at once. A loaded
            // interstitial is shown, and navigation then waits for onAdClosed; an unloaded one is
            // skipped.
            if (paused || interstitial == null) {
                launchEnableFirst()
                return@launch
            }
            if (interstitial.isLoaded) {
                interstitial.show()
            } else {
                launchEnableFirst()
            }
        }

    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same start, end and flags, so a tap opens
     * the link in a custom tab instead of the default URL handling.
     */
    protected fun makeSpanClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                // open the link in a Chrome custom tab; an earlier tap's connection is let go first
                if (this@SplashActivity::mCustomTabsServiceConnection.isInitialized) {
                    unbindService(mCustomTabsServiceConnection)
                }
                // A new connection is made on every tap; on connect it stores the client, warms up
                // the browser and opens a session, and on disconnect only the client is cleared.
                mCustomTabsServiceConnection = object : CustomTabsServiceConnection() {
                    override fun onCustomTabsServiceConnected(componentName: ComponentName, customTabsClient: CustomTabsClient) {
                        this@SplashActivity.customTabsClient = customTabsClient
                        customTabsClient.warmup(0)
                        this@SplashActivity.customTabsSession = customTabsClient.newSession(null)
                    }

                    override fun onServiceDisconnected(name: ComponentName) {
                        this@SplashActivity.customTabsClient = null
                    }
                }

                try {
                    CustomTabsClient.bindCustomTabsService(
                        this@SplashActivity,
                        "com.android.chrome",
                        this@SplashActivity.mCustomTabsServiceConnection
                    )
                    val builder = CustomTabsIntent.Builder(
                        this@SplashActivity.customTabsSession
                    )
                    builder.setToolbarColor(ContextCompat.getColor(this@SplashActivity, R.color.colorPrimary))
                    builder.setShowTitle(true)
                    this@SplashActivity.customTabsIntent = builder.build()
                    this@SplashActivity.customTabsIntent.launchUrl(
                        this@SplashActivity,
                        Uri.parse(
                            span.url
                        )!!
                    )

                } catch (e: Exception) {
                    // Any failure while binding or launching is only logged, so the tap then does
                    // nothing visible.
                    e.printStackTrace()
                }
            }
        }
        // The old span's range was read before it is removed, since a removed span no longer
        // reports a start or end.
        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(span)
    }

    protected fun setHtmlText(text: TextView, html: String) {
        // API 24 and later use the two-argument fromHtml with legacy mode; older versions fall
        // back to the one-argument form.
        val sequence: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
        val strBuilder = SpannableStringBuilder(sequence)
        // For example, HTML with two anchors yields two URLSpans, and each is swapped in place for
        // a clickable span.
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            makeSpanClickable(strBuilder, span)
        }
        text.text = strBuilder
        // Without LinkMovementMethod the clickable spans would not receive taps inside the
        // TextView.
        text.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // request the native ad and populate it once it has loaded

        val ad_unit_id = getString(R.string.native_advance)
        // A running timer is restarted, so the full wait counts from the ad's arrival. For
        // example, if the ad loads 3 s into a 5 s wait, the next screen comes about 8 s after the
        // start. A timer that has not started or has already ended is left alone.
        AdsHelper.loadNativeAd(
            this,
            1,
            ad_unit_id,
            1
        ) { ad ->
            // the ad has loaded, so restart a running wait timer
            // and then populate the ad

            val job = this.splashJob
            if (job != null && job.isActive) {
                job.cancel()
                this.launchWaitTimer()
            }

            this.populateNativeAd(ad)
        }
        // request an interstitial ad here, when they close it, we run launch

        val interstitial_ad_id = getString(R.string.intrestitial_ad)
        // Closing the interstitial sends the user on, which is the path taken when the timer shows
        // it.
        this.interstitialAd = AdsHelper.loadInterstitialAd(this, interstitial_ad_id)
        interstitialAd?.let { interstitial ->
            interstitial.setAdListener(object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    launchEnableFirst()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                }
            })


        }

        // The stored terms flag picks the path: unset shows the terms and waits for the accept
        // tap; set hides them and starts the timer at once.
        if (!AppPreferences.getInstance(this).getBoolean(
                getAgreedWithTermsConditions()
            )
        ) {

            setLoadingState(false)
            // show the terms and conditions until the user accepts them
            try {
                val acceptButton = findViewById<Button>(R.id.btnAccept)
                acceptButton.isClickable = true
                val htmlRes = resources.getString(R.string.agree_policy_link)
                try {

                    val textView = findViewById<TextView>(R.id.tvTermsAndConditions)
                    // set text view
                    setHtmlText(textView, htmlRes)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
                findViewById<Button>(R.id.btnAccept)?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        setLoadingState(true)
                        // The flag is stored after the timer starts, so the next launch skips the
                        // terms screen.
                        launchWaitTimer()
                        AppPreferences.getInstance(this@SplashActivity).putBoolean(
                            getAgreedWithTermsConditions(), true
                        )
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            launchWaitTimer()
            setLoadingState(true)
        }


    }

    override fun onDestroy() {
        if (::mCustomTabsServiceConnection.isInitialized) {
            unbindService(mCustomTabsServiceConnection)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Cancelling here means neither the screen switch nor the interstitial happens while the
        // activity is in the background.
        val splashJob = this.splashJob
        if (splashJob != null) {
            splashJob.cancel()
        }
        paused = true
    }

    override fun onResume() {
        super.onResume()
        this.findViewById<Button>(R.id.btnAccept)?.isClickable = true
        paused = false
        val splashJob = this.splashJob
        // Only a cancelled job is restarted. A finished job, or no job at all on a first run still
        // waiting for acceptance, is left as is. For example, pausing 2 s into the wait gives a
        // fresh 5 s wait on resume.
        if (splashJob != null && splashJob.isCancelled) {
            launchWaitTimer()
        }
    }
}
