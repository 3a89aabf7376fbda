/*
 * Test helper that owns one InputService and the EditText currently bound to it. start runs the
 * system's steps in order, and startInput swaps in a fresh field. type and key feed codes through
 * onKey. Each step ends by running the main looper, so posted work has happened before a test
 * reads the view or text().
 */
package com.obrelin.solutionapp;

import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.obrelin.solutionapp.voice.keyboard.Modelh.DictionaryModel;
import com.obrelin.solutionapp.voice.keyboard.servicesh.InputService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts InputService the way the system does for a text field: the service is created, its
 * window gets a token, input starts on an EditText's own InputConnection and the window is shown,
 * which builds the input view. Keys then go through onKey as the keyboard view sends them.
 */
public final class KeyboardHarness {
    public final InputService service;
    /**
     * Replaced on every startInput, so text() reads only the current field.
     */
    public EditText field;

    private KeyboardHarness(InputService service) {
        this.service = service;
    }

    public static KeyboardHarness start(int inputType, int imeOptions) {
        KeyboardHarness harness = new KeyboardHarness(Robolectric.buildService(InputService.class).create().get());
        harness.waitForDictionary();
        try {
            Field window = InputMethodService.class.getDeclaredField("mWindow");
            window.setAccessible(true);
            Object softInputWindow = window.get(harness.service);
            Method setToken = softInputWindow.getClass().getDeclaredMethod("setToken", IBinder.class);
            setToken.setAccessible(true);
            // The soft input window needs a token before showWindow can add it, so a new Binder is
            // set into the private mWindow, as the system would do.
            setToken.invoke(softInputWindow, new Binder());
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so the test fails inside the harness.
            throw new AssertionError(e);
        }
        harness.startInput(inputType, imeOptions);
        harness.service.showWindow(true);
        harness.idle();
        return harness;
    }

    /** A new field gets focus: the system finishes the old input and starts the new one. */
    public void startInput(int inputType, int imeOptions) {
        field = new EditText(RuntimeEnvironment.getApplication());
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        EditorInfo editorInfo = new EditorInfo();
        // onCreateInputConnection fills editorInfo from the field's input type and IME options, so
        // the service sees them.
        InputConnection connection = field.onCreateInputConnection(editorInfo);
        try {
            Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput",
                    InputConnection.class, EditorInfo.class, boolean.class);
            doStartInput.setAccessible(true);
            // The last argument, false, makes this a new input rather than a restart of the same
            // field.
            doStartInput.invoke(service, connection, editorInfo, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    public void type(String keys) {
        for (int i = 0; i < keys.length(); i++) {
            // Each char goes in as its int code, with no list of key codes.
            service.onKey(keys.charAt(i), null);
        }
        idle();
    }

    public void key(int code) {
        service.onKey(code, null);
        idle();
    }

    public String text() {
        return field.getText().toString();
    }

    public void idle() {
        // Runs every task queued on the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The word list loads in the background once per process. */
    private void waitForDictionary() {
        DictionaryModel dictionary = DictionaryModel.getInstance(null);
        // Polls up to 500 times with a 10 ms sleep, about five seconds, until complete("th")
        // returns something. After that it stops silently, without failing.
        for (int i = 0; i < 500 && dictionary.complete("th").isEmpty(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
