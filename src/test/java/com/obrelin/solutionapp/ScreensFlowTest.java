/*
 * Walks the screens from splash through the enable and switch steps to the main menu and its
 * destinations. It checks the intents each button fires, the dialogs shown on back, and the
 * outcomes of the microphone permission screen. Navigation is read from Robolectric's queue of
 * started activities, one intent at a time through ScreenSteps. Tests end by asserting null to
 * show nothing else was launched.
 */
package com.obrelin.solutionapp;

import static com.obrelin.solutionapp.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.obrelin.solutionapp.voice.keyboard.EnableFirsth;
import com.obrelin.solutionapp.voice.keyboard.SwitchSecondh;
import com.obrelin.solutionapp.voice.keyboard.Testingh;
import com.obrelin.solutionapp.voice.keyboard.textstickerh.TextStickerCanvas;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.MainActivity;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.PermissonActivity;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.SettingsActivity;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.ThemesActivity;

import lib.prefs.store.shared.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.ContextFunctionsKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensFlowTest {
    /**
     * Exact data string expected from the rate row and the switch dialog's neutral button.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.obrelin.solutionapp";
    /**
     * Data string expected from both the splash terms link and the main privacy row.
     */
    private static final String PRIVACY = "https://privacy-policy.example/home";

    /** Records the system's keyboard picker, which Robolectric does not. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        boolean pickerShown;

        @Implementation
        protected void showInputMethodPicker() {
            // Only the flag is raised; nothing is displayed.
            pickerShown = true;
        }
    }

    @After
    public void stopKoin() {
        ContextFunctionsKt.stopKoin();
    }

    private static void grantMic() {
        // After this, permission checks in the app report the microphone as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Taps Allow on the permission screen and answers the system's request. */
    private static void allowAndAnswer(PermissonActivity screen, boolean grant) {
        // The positive button of the screen's dialog makes the permission request, which the
        // shadow records without answering.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // The screen waits open for the answer.
        assertFalse(screen.isFinishing());
        if (grant) {
            // Granting first makes the real permission state agree with the result array passed
            // below.
            grantMic();
        }
        // The recorded request code is passed back so the screen's handler matches its own
        // request.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void splashShowsTermsOnceThenOpensEnableStep() throws Exception {
        setDefaultKeyboard("com.android.inputmethod.latin/.LatinIME");
        // With no Custom Tabs service bindable, the terms link is expected to show up as a started
        // activity carrying the privacy data string.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        Activity splash = StartApp.launch();
        TextView terms = splash.findViewById(R.id.tvTermsAndConditions);
        assertEquals(View.GONE, splash.findViewById(R.id.avi).getVisibility());
        // The terms text carries exactly one clickable span.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(terms);
        assertEquals(PRIVACY, started().getDataString());

        // Accepting stores agreed_with_terms, shows the progress view and hides the button.
        splash.findViewById(R.id.btnAccept).performClick();
        assertTrue(AppPreferences.getInstance(splash).getBoolean("agreed_with_terms"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.avi).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.btnAccept).getVisibility());
        // Nothing at 4900 ms and the enable step at 5000 ms, so the delay is exactly five seconds.
        idleFor(4900);
        assertNull(started());
        idleFor(100);
        assertStarted(EnableFirsth.class);

        // With the terms already agreed, a new launch skips the terms and shows progress at once,
        // with the same five-second delay.
        Activity later = StartApp.launch();
        assertEquals(View.GONE, later.findViewById(R.id.tvTermsAndConditions).getVisibility());
        assertEquals(View.VISIBLE, later.findViewById(R.id.avi).getVisibility());
        idleFor(5000);
        assertStarted(EnableFirsth.class);
    }

    @Test
    public void enableStepOpensKeyboardSettingsAndMovesOnOnceEnabled() throws Exception {
        ActivityController<EnableFirsth> enable = enableStep();
        enable.get().findViewById(R.id.enablebtn).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started().getAction());
        // The keyboard is still not enabled, so resuming starts nothing.
        enable.pause().resume();
        assertNull(started());

        enableOwnKeyboard();
        enable.pause().resume();
        assertStarted(SwitchSecondh.class);
        assertTrue(enable.get().isFinishing());
        // Once finished, a later focus change launches nothing again.
        enable.windowFocusChanged(true);
        assertNull(started());
    }

    @Test
    @Config(shadows = PickerShadow.class)
    public void switchStepOpensPickerAndMovesOnOnceDefault() throws Exception {
        ActivityController<SwitchSecondh> switchStep = switchStep();
        switchStep.get().findViewById(R.id.choosebtn).performClick();
        PickerShadow picker = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class));
        assertTrue(picker.pickerShown);
        assertNull(started());

        setDefaultKeyboard(ownKeyboard());
        // The switch screen re-checks on window focus, unlike the enable screen, which re-checks
        // on resume.
        switchStep.windowFocusChanged(true);
        assertStarted(MainActivity.class);
        assertTrue(switchStep.get().isFinishing());
        switchStep.pause().resume();
        assertNull(started());
    }

    @Test
    public void switchStepBackAsksBeforeLeaving() throws Exception {
        SwitchSecondh screen = switchStep().get();
        screen.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(STORE, started().getDataString());
        // From now on, starting an activity that nothing resolves throws, so the next neutral tap
        // ends in the toast branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        // The expected toast text, leading space included, is kept as the app shows it.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mainRowsOpenTheirScreensAndMicRequestOnlyWithoutIt() throws Exception {
        MainActivity main = mainScreen().get();
        // The microphone is not granted yet, so opening main already queued the permission screen.
        assertStarted(PermissonActivity.class);
        main.findViewById(R.id.btnEnableKeyboard).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started().getAction());
        main.findViewById(R.id.btnSettings).performClick();
        assertStarted(SettingsActivity.class);
        main.findViewById(R.id.btnThemes).performClick();
        assertStarted(ThemesActivity.class);
        main.findViewById(R.id.rateus_me).performClick();
        assertStarted(Testingh.class);
        main.findViewById(R.id.rate_me).performClick();
        assertEquals(STORE, started().getDataString());
        main.findViewById(R.id.share_me).performClick();
        // Sharing goes through a chooser whose wrapped intent carries the share string, a newline
        // and the store link.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_app) + "\n" + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        main.findViewById(R.id.more_me).performClick();
        // Only the developer page's prefix is checked.
        assertTrue(started().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        main.findViewById(R.id.privacy_me).performClick();
        assertEquals(PRIVACY, started().getDataString());
        assertNull(started());

        grantMic();
        // With the microphone granted, reopening main queues nothing.
        open(MainActivity.class, main.getIntent());
        assertNull(started());
    }

    @Test
    public void mainBackShowsExitDialog() throws Exception {
        MainActivity main = mainScreen().get();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void permissionScreenAsksForMicAndClosesWhenGranted() throws Exception {
        // Leaves the permission screen's intent queued for next().
        mainScreen();
        PermissonActivity screen = next(PermissonActivity.class).get();
        allowAndAnswer(screen, true);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void permissionScreenOnCancelDenialOrGrantedAlready() throws Exception {
        mainScreen();
        // The same intent reopens the screen for each case below.
        Intent ask = started();
        PermissonActivity cancelled = open(PermissonActivity.class, ask);
        // Cancelling finishes the screen without any request.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getLastRequestedPermission());

        PermissonActivity deniedForGood = open(PermissonActivity.class, ask);
        // With no rationale to show, which is the shadow's default, a denial sends the user to the
        // app details settings.
        allowAndAnswer(deniedForGood, false);
        assertTrue(deniedForGood.isFinishing());
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started().getAction());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        PermissonActivity denied = open(PermissonActivity.class, ask);
        allowAndAnswer(denied, false);
        assertTrue(denied.isFinishing());
        assertEquals(denied.getString(R.string.permisson_denied), ShadowToast.getTextOfLatestToast());

        grantMic();
        // Already granted, the screen finishes while opening.
        assertTrue(open(PermissonActivity.class, ask).isFinishing());
    }

    @Test
    public void testScreenShowsAdSlotAndBackLeaves() throws Exception {
        grantMic();
        mainScreen().get().findViewById(R.id.rateus_me).performClick();
        Testingh screen = next(Testingh.class).get();
        // No ad is loaded here, so the ad view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.nativeAdview).getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertNull(started());
    }

    @Test
    public void textStickerCanvasBuildsPaintsFromItsResources() {
        // Built in code with null attributes, so only its default resources apply.
        TextStickerCanvas canvas = new TextStickerCanvas(RuntimeEnvironment.getApplication(), null);
        assertNotNull(canvas.findViewById(R.id.ivSticker));
        Paint paint = new Paint();
        canvas.applyTextSize(paint, 250f);
        // Stroke width is the text size divided by the integer resource
        // text_sticker_stroke_factor.
        assertEquals(250f / canvas.getResources().getInteger(R.integer.text_sticker_stroke_factor), paint.getStrokeWidth(), 0.001f);
        assertEquals(Paint.Style.STROKE, canvas.getMeasuringPaint().getStyle());
    }
}
