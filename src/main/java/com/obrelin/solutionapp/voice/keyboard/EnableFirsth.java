/*
 * Gates the setup flow on the system's list of enabled input methods, which the user changes in
 * another screen. The check repeats at creation, on every resume and on every focus change, so the
 * screen reacts as soon as the user comes back. The button only opens the system settings; it
 * changes nothing itself.
 */
package com.obrelin.solutionapp.voice.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.obrelin.solutionapp.R;

/**
 * First setup step: asks the user to enable this keyboard in the system's input method settings.
 * Once it is enabled, it hands over to SwitchSecondh and closes.
 */
public class EnableFirsth extends AppCompatActivity {
    /**
     * Cleared after the first hand-off, so SwitchSecondh is started only once even though
     * checkKeyboardEnabled runs from onCreate, onResume and every focus change.
     */
    Boolean keyboardEnablePending = true;

    // Moves on to the next step once this app's keyboard is among the enabled input methods.
    public void checkKeyboardEnabled() {
        InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Matches by package only, so any input method this app declares counts. Without a match
        // the screen stays as it is.
        for (InputMethodInfo info : imeManager.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(getPackageName())) {
                if (keyboardEnablePending) {
                    startActivity(new Intent(this, SwitchSecondh.class));
                    // finish only schedules the close, so later callbacks can still run the check;
                    // the flag cleared next keeps them from starting the next screen again.
                    finish();
                    keyboardEnablePending = false;
                }
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable);

        Button btEnable = (Button) findViewById(R.id.enablebtn);
        btEnable.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_translate));
        btEnable.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // The result of this screen is seen only when this activity resumes or regains
                // focus.
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            }
        });
        // Runs at once, so a user who has already enabled the keyboard goes straight on.
        checkKeyboardEnabled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkKeyboardEnabled();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Returning from the settings screen may give focus back without a resume, so the check
        // runs here too.
        checkKeyboardEnabled();
    }
}
