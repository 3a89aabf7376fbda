/*
 * Shared steps for the screen tests: each one sets the system state a screen checks for, such as
 * the default and enabled input methods. It then pauses and resumes the current screen so that
 * screen checks again, and opens the activity it started. Steps chain, so mainScreen runs
 * enableStep and switchStep first and consumes each started intent along the way. Tests then read
 * further intents one at a time with started().
 */
package com.obrelin.solutionapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.obrelin.solutionapp.voice.keyboard.EnableFirsth;
import com.obrelin.solutionapp.voice.keyboard.SwitchSecondh;
import com.obrelin.solutionapp.voice.keyboard.servicesh.InputService;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.MainActivity;

import java.time.Duration;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Walks a clean app from the launcher to a screen through the intents each screen fires. */
final class ScreenSteps {
    private ScreenSteps() {
    }

    static Intent started() {
        // Removes and returns the oldest intent still queued in Robolectric, or null when none is
        // left, so every call consumes one intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertStarted(Class<? extends Activity> screen) {
        // Consumes one intent; if nothing was started, getComponent is called on null and throws.
        assertEquals(screen.getName(), started().getComponent().getClassName());
    }

    /** Opens the screen the last started intent names, checking it is the expected one. */
    static <T extends Activity> ActivityController<T> next(Class<T> screen) {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Builds the screen from the started intent itself so its extras reach it; setup runs
        // create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Unlike next, it reads no queued intent, so a test can reopen a screen with an intent it
        // kept.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Dialog buttons run their listener through the main looper. */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Advances the looper's clock and runs every delayed task that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A device always has some keyboard as its default. */
    static void setDefaultKeyboard(String component) {
        // Stores the flattened component name that the app compares with its own keyboard.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, component);
    }

    static String ownKeyboard() {
        // Short flattened form of the app's InputService, as stored in the default input method
        // setting.
        return new ComponentName(RuntimeEnvironment.getApplication(), InputService.class).flattenToShortString();
    }

    /** The user turns this app's keyboard on in the system settings. */
    static void enableOwnKeyboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent query = new Intent(InputMethod.SERVICE_INTERFACE).setPackage(app.getPackageName());
        // Resolves the app's own service declared for the input method action; get(0) fails if
        // none is declared. GET_META_DATA is needed because InputMethodInfo reads the service's
        // meta-data.
        ResolveInfo service = app.getPackageManager().queryIntentServices(query, PackageManager.GET_META_DATA).get(0);
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo(app, service)));
    }

    static ActivityController<EnableFirsth> enableStep() throws Exception {
        // Another package's keyboard is the default, and the splash delay is covered by the 5000
        // ms that ScreensFlowTest shows is needed.
        setDefaultKeyboard("com.android.inputmethod.latin/.LatinIME");
        StartApp.launch().findViewById(R.id.btnAccept).performClick();
        idleFor(5000);
        return next(EnableFirsth.class);
    }

    static ActivityController<SwitchSecondh> switchStep() throws Exception {
        ActivityController<EnableFirsth> enable = enableStep();
        enableOwnKeyboard();
        // The enable screen checks again on resume, which is when it sees the keyboard enabled.
        enable.pause().resume();
        return next(SwitchSecondh.class);
    }

    static ActivityController<MainActivity> mainScreen() throws Exception {
        ActivityController<SwitchSecondh> switchStep = switchStep();
        setDefaultKeyboard(ownKeyboard());
        // Same re-check for the switch screen, now that the default is the app's own keyboard.
        switchStep.pause().resume();
        return next(MainActivity.class);
    }
}
