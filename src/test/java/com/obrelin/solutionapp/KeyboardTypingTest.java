/*
 * Drives the app's input method service through KeyboardHarness under Robolectric and checks what
 * reaches the edited field: composing text, committed words, completions, deletes, editor actions
 * and hardware keys. Each test writes keyboard preferences through AppPreferences before or during
 * typing. It then compares the harness's field text with the service's composingText. Koin is
 * stopped after every test so the next test's application can start its own container.
 */
package com.obrelin.solutionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.prefs.store.shared.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.ContextFunctionsKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {
    @After
    public void stopKoin() {
        // Koin holds one global context, so without this the next test's application would find a
        // container already started.
        ContextFunctionsKt.stopKoin();
    }

    private static AppPreferences prefs() {
        // Preferences come from the Robolectric application;
        // predictionSettingReachesTheRunningKeyboard shows that a write here takes effect on the
        // running service at the next key.
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Prediction on, as MainActivity sets it at first run. */
    private static KeyboardHarness predicting() {
        // Written before start so the first letter already composes; without it, as
        // predictionSettingReachesTheRunningKeyboard shows, "a" is committed straight away and
        // composingText stays empty.
        prefs().putBoolean("prefPrediction", true);
        return KeyboardHarness.start(InputType.TYPE_CLASS_TEXT, 0);
    }

    private static String composing(KeyboardHarness k) {
        // Reads the service's own buffer, not the composing span held by the field.
        return k.service.composingText.toString();
    }

    /** Key events reach only a focused field in a focused window. */
    private static void attach(KeyboardHarness k) {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.get().setContentView(k.field);
        k.field.requestFocus();
        // requestFocus only focuses the view; the window's focus is raised separately so key
        // events dispatched to the field are delivered.
        screen.windowFocusChanged(true);
        k.idle();
    }

    @Test
    public void typedWordShowsCompletionsAndATappedOneIsCommittedWithASpace() {
        KeyboardHarness k = predicting();
        // The field starts empty, so the keyboard starts shifted for the first letter.
        assertTrue(k.service.keyboardView.isShifted());

        k.type("th");
        // Shift applies to one letter only: "th" becomes "Th" and the keyboard is unshifted again.
        assertEquals("Th", k.text());
        assertFalse(k.service.keyboardView.isShifted());
        RecyclerView list = k.service.mainLayout.findViewById(R.id.prediction);
        assertEquals(View.VISIBLE, list.getVisibility());
        // A RecyclerView binds no children until it is measured and laid out; 2000 px of width
        // leaves room for at least the two rows read below.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 100);
        TextView first = list.getChildAt(0).findViewById(R.id.words);
        TextView second = list.getChildAt(1).findViewById(R.id.words);
        assertEquals("Than", first.getText().toString());
        assertEquals("Thank", second.getText().toString());

        // Tapping the second completion replaces the composing "Th" with "Thank", adds a space and
        // clears the composing buffer.
        second.performClick();
        assertEquals("Thank ", k.text());
        assertEquals("", composing(k));

        // After the space the word starts lowercase, and the digit inside "b2b" does not end the
        // composing word.
        k.type("b2b");
        assertEquals("b2b", composing(k));
        assertEquals("Thank b2b", k.text());
    }

    @Test
    public void deleteEditsTheComposingWordThenTheField() {
        KeyboardHarness k = predicting();
        // Delete reaches the field as a key event, so the field must sit focused in a focused
        // window.
        attach(k);
        k.type("ab the");

        // "ab the" committed "Ab " at the space and left "the" composing; the first delete trims
        // the composing word to "th".
        k.key(Keyboard.KEYCODE_DELETE);
        assertEquals("th", composing(k));
        assertEquals("Ab th", k.text());
        k.key(Keyboard.KEYCODE_DELETE);
        k.key(Keyboard.KEYCODE_DELETE);
        assertEquals("", composing(k));
        // Once the composing word is empty, the field still holds the committed "Ab ", so the next
        // delete edits the field itself.
        assertEquals("Ab ", k.text());
        k.key(Keyboard.KEYCODE_DELETE);
        assertEquals("Ab", k.text());
    }

    @Test
    public void enterRunsTheFieldsActionOrTypesANewline() {
        KeyboardHarness k = predicting();
        for (int action : new int[]{EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_DONE}) {
            // Restarts input with the new imeOptions action, so each loop pass sees one action
            // only.
            k.startInput(InputType.TYPE_CLASS_TEXT, action);
            List<Integer> seen = new ArrayList<>();
            k.field.setOnEditorActionListener((view, id, event) -> seen.add(id));
            // On a single-line field the newline runs the action exactly once and inserts nothing;
            // "ok" is committed as "Ok".
            k.type("ok\n");
            assertEquals(Collections.singletonList(action), seen);
            assertEquals("Ok", k.text());
        }

        // With the multi-line flag and no action, enter types a newline; the expected "A\nb" keeps
        // "b" lowercase.
        k.startInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 0);
        k.type("a\nb");
        assertEquals("A\nb", k.text());
    }

    @Test
    public void hyphenEndsTheWordWithoutRepeatingIt() {
        KeyboardHarness k = predicting();
        // The hyphen commits "Hi" and itself once, then "a" starts a new word.
        k.type("hi-a");
        assertEquals("Hi-a", k.text());
    }

    @Test
    public void separatorsCommitTheTypedWordOrTheFirstCompletion() {
        KeyboardHarness k = predicting();
        // The space commits the typed "Th" as it stands, while the semicolon replaces the
        // composing "th" with the first completion, "than".
        k.type("th th;");
        assertEquals("Th than;", k.text());
        // "xq" has no completion, so "!" commits it as typed.
        k.type(" xq!");
        assertEquals("Th than; xq!", k.text());

        // With prefAutoComplate on, the period after "th" commits "than.".
        prefs().putBoolean("prefAutoComplate", true);
        k.type(" th.");
        assertEquals("Th than; xq! than.", k.text());
    }

    @Test
    @Config(qualifiers = "land")
    public void fullscreenCompletionsShowInTheCandidateStripAndATapCommitsOne() throws Exception {
        // The "land" qualifier on this test is what puts the service in fullscreen mode, which the
        // assertion below checks.
        KeyboardHarness k = predicting();
        EditText field = new EditText(RuntimeEnvironment.getApplication()) {
            // Makes a committed completion visible as the field's text.
            @Override
            public void onCommitCompletion(CompletionInfo completion) {
                setText(completion.getText());
            }
        };
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        EditorInfo info = new EditorInfo();
        // doStartInput is not public on InputMethodService, so it is reached by reflection to
        // start input on this field with the EditorInfo the field filled in.
        Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput",
                InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(k.service, field.onCreateInputConnection(info), info, false);
        k.idle();
        assertTrue(k.service.isFullscreenMode());
        // The candidate strip sits in the service's own window; its parent frame is the view that
        // is shown or hidden.
        ViewGroup strip = k.service.getWindow().getWindow().getDecorView().findViewById(R.id.wordsbar);
        View frame = (View) strip.getParent();
        // No completions yet, so the frame is not visible.
        assertNotEquals(View.VISIBLE, frame.getVisibility());

        k.service.onDisplayCompletions(new CompletionInfo[]{
                new CompletionInfo(1, 0, "hello"), new CompletionInfo(2, 1, "help")});
        assertEquals(View.VISIBLE, frame.getVisibility());
        View candidates = strip.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A tap at (10, 10) lands on the first candidate, "hello", which reaches the field through
        // onCommitCompletion.
        candidates.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        candidates.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        k.idle();
        assertEquals("hello", field.getText().toString());

        // Null completions hide the frame again.
        k.service.onDisplayCompletions(null);
        assertNotEquals(View.VISIBLE, frame.getVisibility());
    }

    @Test
    public void hardwareKeysGoThroughTheComposingPath() {
        KeyboardHarness k = predicting();
        // T, H, E, E, then DEL removes the second E, leaving "The"; true means the service
        // consumed each key.
        for (int code : new int[]{KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_E,
                KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_DEL}) {
            assertTrue(k.service.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
        }
        k.idle();
        assertEquals("The", composing(k));

        // Space commits the composing word and empties the buffer.
        k.service.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
        k.idle();
        assertEquals("", composing(k));
        assertEquals("The ", k.text());

        // A hardware keymap's dead grave (U+0300) reaches the service as the accent U+02CB
        // flagged COMBINING_ACCENT; it combines with the next letter.
        KeyEvent deadGrave = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_GRAVE) {
            @Override
            public int getUnicodeChar(int metaState) {
                return KeyCharacterMap.COMBINING_ACCENT | '\u02CB';
            }
        };
        // The dead accent is held until "a" arrives and then combines with it, giving "cà".
        k.service.onKeyDown(KeyEvent.KEYCODE_C, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C));
        k.service.onKeyDown(KeyEvent.KEYCODE_GRAVE, deadGrave);
        k.service.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        k.idle();
        assertEquals("The cà", k.text());
    }

    @Test
    public void predictionSettingReachesTheRunningKeyboard() {
        // No prediction preference is written here, so prediction is off.
        KeyboardHarness k = KeyboardHarness.start(InputType.TYPE_CLASS_TEXT, 0);
        k.type("a");
        assertEquals("", composing(k));

        // Turned on while the service runs: "b" now composes, and the earlier "a" stays committed
        // as "A".
        prefs().putBoolean("prefPrediction", true);
        k.type("b");
        assertEquals("b", composing(k));
        assertEquals("Ab", k.text());
    }
}
