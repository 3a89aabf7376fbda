/*
 * Boots the app in Robolectric from its manifest launch intent, prints the visible text of the
 * first activity's view tree, then starts the keyboard service through KeyboardHarness and prints
 * its key layout row by row. The test asserts nothing, so it fails only when startup or keyboard
 * creation throws. Koin is stopped after the test so that a later test in the same JVM can start
 * the app again.
 */
package com.obrelin.solutionapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.ContextFunctionsKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone would (README: `mvn -q test -Dtest=StartApp`): opens the launcher
 * activity that the manifest names, starts InputService for a text field, and prints what the first
 * screen shows and which keyboard layout is up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** Opens the manifest's launcher activity; the system would also create Picasso's provider. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // getLaunchIntentForPackage resolves the activity that the manifest marks MAIN/LAUNCHER;
        // if there is none it returns null, and the next line then throws NullPointerException.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the returned activity has
        // its first screen attached and laid out before its views are read.
        return Robolectric.buildActivity(activity, launcher).setup().get();
    }

    @After
    public void stopKoin() {
        // Clears the global Koin context; starting Koin again while one is still running would
        // throw, so without this a second app start would fail.
        ContextFunctionsKt.stopKoin();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("First screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());

        KeyboardHarness keyboard = KeyboardHarness.start(InputType.TYPE_CLASS_TEXT, 0);
        Keyboard layout = keyboard.service.keyboardView.getKeyboard();
        System.out.println("Keyboard up, shifted=" + keyboard.service.keyboardView.isShifted()
                + ", language button \"" + keyboard.service.languageButton.getText() + "\", keys:");
        StringBuilder row = new StringBuilder();
        // y starts at -1 and row starts empty, so the first key never flushes anything; after
        // that, any change in key.y prints the finished row. For keys at y=0, 0 and 60, the two
        // y=0 labels print as one line and the third key starts a new row.
        int y = -1;
        for (Keyboard.Key key : layout.getKeys()) {
            if (key.y != y && row.length() > 0) {
                System.out.println("  " + row);
                row.setLength(0);
            }
            y = key.y;
            // Keys drawn with only an icon have a null label, so their first key code is printed
            // in brackets instead.
            row.append(key.label != null ? key.label : "[" + key.codes[0] + "]").append(' ');
        }
        // The loop prints a row only when a later key changes y, so the last row has to be flushed
        // here.
        System.out.println("  " + row);
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped together with their whole subtree, so only text a
        // user could see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Covers every TextView subclass, such as Button and EditText; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
