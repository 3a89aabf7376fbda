/*
 * Robolectric smoke test of the app's two entry points: the launcher activity, and the input
 * service started through KeyboardHarness.
 */
package com.obrelin.solutionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.InputType;
import android.view.View;

import com.obrelin.solutionapp.voice.keyboard.viewh.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.ContextFunctionsKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Clears the global Koin context after each test so that no Koin context carries over into the
     * next test.
     */
    @After
    public void stopKoin() {
        ContextFunctionsKt.stopKoin();
    }

    /** The app's own start: the launcher activity of the manifest opens, and the keyboard builds its input view. */
    @Test
    public void launcherOpensAndKeyboardBuildsItsInputView() throws Exception {
        Activity launched = StartApp.launch();
        assertTrue(launched instanceof SplashActivity);
        // The accept button must be visible once the activity is up.
        assertEquals(View.VISIBLE, launched.findViewById(R.id.btnAccept).getVisibility());

        KeyboardHarness keyboard = KeyboardHarness.start(InputType.TYPE_CLASS_TEXT, 0);
        assertTrue(keyboard.service.isInputViewShown());
        // More than 20 keys shows that a full layout was loaded rather than an empty keyboard.
        assertTrue(keyboard.service.keyboardView.getKeyboard().getKeys().size() > 20);
    }
}
