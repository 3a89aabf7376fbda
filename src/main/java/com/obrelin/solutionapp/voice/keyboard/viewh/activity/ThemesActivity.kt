/*
 * Shows the fourteen keyboard theme images in a RecyclerView and saves the theme the user picks.
 * onCreate turns the drawable array into ThemeModel items and marks the one whose index matches
 * the index stored in AppPreferences. It then wires a ThemeAdapter whose click callback stores the
 * new index, moves the selected flag to that item and shows the interstitial ad if one has loaded.
 * A Boolean LiveData from ThemesViewModel is passed to the adapter together with the same list.
 * The options menu toggles the soft keyboard for testing and handles Up navigation.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.prefs.store.shared.AppPreferences
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.obrelin.solutionapp.R
import com.obrelin.solutionapp.voice.keyboard.Modelh.ThemeModel
import com.obrelin.solutionapp.voice.keyboard.ViewIds
import com.obrelin.solutionapp.voice.keyboard.datah.AppConstantsKt.getSelectedTheme
import com.obrelin.solutionapp.voice.keyboard.adapter.ThemeAdapter
import com.obrelin.solutionapp.voice.keyboard.viewmodel.ThemesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ThemesActivity : AppCompatActivity() {
    /**
     * Koin supplies the view model lazily on first access, so it is not reached before onCreate.
     */
    val themesActivityViewModel: ThemesViewModel by viewModel()
    private var selectedThemeIndex = 0
    var themeAdapter: ThemeAdapter? = null
        private set
    var userChangeSetting = false
    var interstitialAd: InterstitialAd? = null
        private set
    val themes: ArrayList<ThemeModel> = ArrayList()
    /**
     * The position in this array is the theme id stored in preferences. For example, a saved value
     * of 3 selects theme4, so reordering the array changes what saved choices point to.
     */
    private val themeImages = intArrayOf(
        R.drawable.theme1,
        R.drawable.theme2,
        R.drawable.theme3,
        R.drawable.theme4,
        R.drawable.theme5,
        R.drawable.theme6,
        R.drawable.theme7,
        R.drawable.theme8,
        R.drawable.theme9,
        R.drawable.theme10,
        R.drawable.theme11,
        R.drawable.theme12,
        R.drawable.theme13,
        R.drawable.theme14

    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_themes)

        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        // The ad is created here, before the adapter exists, so the click callback's non-null
        // assertions on interstitialAd find a value.
        interstitialAd = InterstitialAd(this)
        interstitialAd!!.setAdUnitId(getString(R.string.intrestitial_ad))
        interstitialAd!!.loadAd(AdRequest.Builder().build())
        interstitialAd!!.setAdListener(object : AdListener() {
            // A fresh ad is requested after each close so a later theme selection can show one
            // again.
            override fun onAdClosed() {
                interstitialAd!!.loadAd(AdRequest.Builder().build())
            }
        })
        // Enable the Up arrow
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_white_black_24dp)

        val userChangeSettingObserver = Observer<Boolean> {
            userChangeSetting = it
            themeAdapter?.updateItems(userChangeSetting, themes)
        }

        themesActivityViewModel.getThemesListNative()
            .observe(this, userChangeSettingObserver)
        selectedThemeIndex =
            AppPreferences.getInstance(this).getInt(getSelectedTheme())
        for (i in themeImages.indices) {
            val themeModel = ThemeModel()
            themeModel.setThemeId(i)
            themeModel.setimage_resouce(themeImages[i])
            // Only the item whose index equals the saved index is flagged as selected.
            themeModel.setBoolean_selected(i == selectedThemeIndex)
            themes.add(themeModel)
        }
        themeAdapter = ThemeAdapter( getString(R.string.native_advance)) { themeSelected: ThemeModel ->
            AppPreferences.getInstance(this)
                .putInt(getSelectedTheme(), themeSelected.getThemeId())
            Toast.makeText(this, "Theme Selected", (Toast.LENGTH_SHORT)).show()
            if (interstitialAd!!.isLoaded()) {
                interstitialAd!!.show()
            }
            // All flags are cleared before the chosen item is set, so exactly one item shows as
            // selected before the adapter redraws the whole list.
            for (theme in themes) {
                theme.setBoolean_selected(false)
            }
            themeSelected.setBoolean_selected(true)
            themeAdapter?.notifyDataSetChanged()
        }.apply {
            updateItems(userChangeSetting,themes)

        }

        findViewById<RecyclerView>(ViewIds.rvThemes).apply {
            layoutManager = LinearLayoutManager(this@ThemesActivity)
            adapter = themeAdapter
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.setting_menu, menu)
        return true
    }


    /**
     * Every menu item returns true, including ids this method does not handle. The test item
     * toggles the soft keyboard with SHOW_FORCED, using the window token of the root layout.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.testKeyboard) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInputFromWindow(
                findViewById<RelativeLayout>(ViewIds.rootTheme).applicationWindowToken,
                InputMethodManager.SHOW_FORCED,
                0
            )
        }
        //        noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The Up arrow behaves like the Back button and does not start the parent activity.
            onBackPressed()
        }
        return true
    }


}
