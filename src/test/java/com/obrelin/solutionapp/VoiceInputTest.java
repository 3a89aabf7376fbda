/*
 * Robolectric tests for the keyboard's voice input. Each test starts InputService through
 * KeyboardHarness, optionally after registering a speech recognition service and granting
 * RECORD_AUDIO, then clicks keyboard and popup buttons and drives the shadowed SpeechRecognizer by
 * hand. Popups are found as the application's latest PopupWindow, and every click or recognizer
 * event is followed by keyboard.idle() before anything is read. SpeechDialog.idle is static and
 * shared by all tests, so it is reset to true around each one, and Koin is stopped after each test
 * so the next one can start the app again.
 */
package com.obrelin.solutionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrelin.solutionapp.voice.keyboard.viewh.activity.PermissonActivity;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.SpeechDialog;

import java.util.ArrayList;
import java.util.Arrays;

import lib.prefs.store.shared.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceInputTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private KeyboardHarness keyboard;

    @Before
    public void speechIdle() {
        // Tests assert that this flag is false while a speech popup is open, so it must start at
        // true whatever an earlier test left behind.
        SpeechDialog.idle = true;
    }

    @After
    public void stopKoin() {
        // Reset again in case a test failed mid-session, so other test classes in the same JVM do
        // not start with the flag still false.
        SpeechDialog.idle = true;
        org.koin.core.context.ContextFunctionsKt.stopKoin();
    }

    /** A device with a speech recognition service, so SpeechRecognizer.isRecognitionAvailable is true. */
    private void installRecognizer() {
        // The package and class names are arbitrary. Only the RecognitionService.SERVICE_INTERFACE
        // filter matters, because isRecognitionAvailable looks for a service that answers that
        // action.
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer,
                new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    private void startKeyboard(boolean recognizer, boolean permission) {
        if (recognizer) {
            installRecognizer();
        }
        if (permission) {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        keyboard = KeyboardHarness.start(InputType.TYPE_CLASS_TEXT, 0);
    }

    private void click(int id) {
        // The keyboard's views live in the input method's dialog window, not in an activity, so
        // they are looked up from that dialog's decor view.
        keyboard.service.getWindow().getWindow().getDecorView().findViewById(id).performClick();
        keyboard.idle();
    }

    private PopupWindow popup() {
        // Robolectric records the most recently shown PopupWindow; this is null when no popup has
        // been shown, which the asserts rely on.
        return shadowOf(app).getLatestPopupWindow();
    }

    private void clickInPopup(int id) {
        popup().getContentView().findViewById(id).performClick();
        keyboard.idle();
    }

    private String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    private ShadowSpeechRecognizer recognizer() {
        return shadowOf(keyboard.service.speechRecognizer);
    }

    private void deliverResults(String... matches) {
        Bundle results = new Bundle();
        // Candidates are listed best-first under RESULTS_RECOGNITION; the tests expect only the
        // first one to be typed.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(matches)));
        recognizer().triggerOnResults(results);
        keyboard.idle();
    }

    @Test
    public void micListensAndCommitsTheFirstResultWithASpace() {
        startKeyboard(true, true);
        click(R.id.mic);
        assertTrue(popup() instanceof SpeechDialog);
        assertTrue(popup().isShowing());
        assertEquals("Speak in English", popupText(R.id.speech_hint));
        assertEquals("Press to listen", popupText(R.id.speech_status));
        // With the language never switched, the recognizer intent asks for en-US.
        assertEquals("en-US", recognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        recognizer().triggerOnReadyForSpeech(new Bundle());
        keyboard.idle();
        assertEquals("Listening…", popupText(R.id.speech_status));

        // The second candidate is ignored: only "hello world" is committed, plus a trailing space.
        deliverResults("hello world", "hollow world");
        assertEquals("hello world ", keyboard.text());
        assertEquals("Press to listen", popupText(R.id.speech_status));
    }

    @Test
    public void popupButtonsTypeAndStartListensAgain() {
        // Stored before startKeyboard, so the preference is already set when the service is
        // created.
        AppPreferences.getInstance(app).putBoolean("prefPrediction", true);
        startKeyboard(true, true);
        click(R.id.mic);
        deliverResults("hi");
        clickInPopup(R.id.speech_comma);
        clickInPopup(R.id.speech_space);
        clickInPopup(R.id.speech_period);
        // The result gives "hi ", the comma makes "hi ,", the space makes "hi , " and the period
        // makes "hi , .", so comma and period are inserted without a following space.
        assertEquals("hi , .", keyboard.text());
        keyboard.type("ok");
        clickInPopup(R.id.speech_backspace);
        // Typing gives "hi , .ok", and backspace deletes one character, leaving "hi , .o".
        assertEquals("hi , .o", keyboard.text());

        clickInPopup(R.id.speech_start);
        deliverResults("yes");
        // Start listens again, and the new result is appended at the cursor with its own space:
        // "hi , .o" plus "yes ".
        assertEquals("hi , .oyes ", keyboard.text());
    }

    @Test
    public void micWhileSpeakingClosesThePopupAndOtherButtonsStopSpeechFirst() {
        startKeyboard(true, true);
        // Each pass reopens the speech popup and then clicks one button. A mic click on an open
        // popup closes it, and the settings, theme and language buttons stop listening first, so
        // the dialog is never left showing.
        for (int button : new int[] {R.id.mic, R.id.btn_settings, R.id.btn_theme, R.id.btn_switch_language}) {
            click(R.id.mic);
            PopupWindow speech = popup();
            assertFalse(SpeechDialog.idle);
            click(button);
            assertTrue(SpeechDialog.idle);
            assertFalse(speech.isShowing());
        }
        // The one language switch in the loop leaves languageMode at 1; the network test below
        // shows that the same single switch selects ps-AF speech.
        assertEquals(1, keyboard.service.languageMode);

        click(R.id.mic);
        click(R.id.btn_insert_emoticon);
        assertTrue(SpeechDialog.idle);
        // The emoticon button also ends speech, but it opens its own popup, so the latest popup is
        // a different one that is still showing.
        assertFalse(popup() instanceof SpeechDialog);
        assertTrue(popup().isShowing());
    }

    @Test
    public void withoutPermissionOrRecognizerTheMicOnlyAsksOrTells() {
        startKeyboard(false, false);
        click(R.id.mic);
        // Without RECORD_AUDIO the mic starts PermissonActivity with extra call=service instead of
        // listening, and no popup is shown.
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissonActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("service", asked.getStringExtra("call"));
        assertNull(popup());

        // The permission is now granted but no recognition service is installed, so the mic only
        // shows a toast.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.mic);
        assertEquals("Speech recognition is not supported on this device", ShadowToast.getTextOfLatestToast());
        assertNull(popup());
    }

    @Test
    public void arabicScriptSpeechNeedsTheNetwork() {
        startKeyboard(true, true);
        click(R.id.btn_switch_language);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so it can be restored below; setting null makes getActiveNetworkInfo report no
        // connection at all.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.mic);
        assertEquals("Internet connection required", ShadowToast.getTextOfLatestToast());
        assertTrue(SpeechDialog.idle);
        assertNull(popup());
        // A null last intent means startListening was never called.
        assertNull(recognizer().getLastRecognizerIntent());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        click(R.id.mic);
        // Once the network is back, the switched language asks the recognizer for ps-AF, and the
        // popup hint shows the farsi_message string instead of the English hint.
        assertEquals("ps-AF", recognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(app.getString(R.string.farsi_message), popupText(R.id.speech_hint));
    }

    @Test
    public void recognizerErrorShowsTheErrorStatus() {
        startKeyboard(true, true);
        click(R.id.mic);
        // Unlike results, which reset the status to "Press to listen", an error leaves the popup
        // open with an error status and the start button disabled.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        keyboard.idle();
        assertEquals("Could not recognize speech, try again", popupText(R.id.speech_status));
        assertFalse(popup().getContentView().findViewById(R.id.speech_start).isEnabled());
    }
}
