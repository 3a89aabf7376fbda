/*
 * Binds each pair in preferenceSwitches to a switch in onCreate, reading and writing the values
 * through AppPreferences. A new preference needs a switch in the layout and a pair in the map. The
 * toolbar's up arrow is handled as a back press.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.obrelin.solutionapp.R
import com.obrelin.solutionapp.voice.keyboard.datah.AppConstantsKt
import lib.prefs.store.shared.AppPreferences

/**
 * One switch per keyboard preference. Each switch shows the stored value and saves a change at
 * once, marking that the user has changed the settings.
 */
class SettingsActivity : AppCompatActivity() {
    /**
     * Switch ids and the preference keys the keyboard reads.
     */
    private val preferenceSwitches = linkedMapOf(
        R.id.switchPrediction to "prefPrediction",
        R.id.switchAutoComplete to "prefAutoComplate",
        R.id.switchVibrate to "prefVibrate",
        R.id.switchSound to "prefSound",
        R.id.switchKeyPreview to "prefKeyPreview"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_white_black_24dp)

        val preferences = AppPreferences.getInstance(this)
        // Walks the map in insertion order. An id missing from the layout gives a null view, and
        // the isChecked assignment then throws.
        for ((switchId, key) in preferenceSwitches) {
            val preferenceSwitch = findViewById<SwitchCompat>(switchId)
            // Set before the listener, so showing the stored value saves nothing.
            preferenceSwitch.isChecked = preferences.getBoolean(key)
            preferenceSwitch.setOnCheckedChangeListener { _, isChecked ->
                preferences.putBoolean(key, isChecked)
                // Written on every toggle, even one that switches back to the earlier value, so
                // the flag only records that some switch was touched.
                preferences.putBoolean(AppConstantsKt.getUserChangeSetting(), true)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the id the action bar gives the up arrow enabled in onCreate.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
