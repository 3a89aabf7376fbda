/*
 * Drives the emoji picker through a real InputService via KeyboardHarness and reads the popup from
 * Robolectric's shadow application. openPicker turns predictions on, starts a keyboard and clicks
 * the emoji button; reopen sends code -999 to the running keyboard instead. Every tap runs the
 * main looper, so commits and view updates finish before the assertions. The last tests call
 * RecentEmojicons and EmojiconHandler directly.
 */
package com.obrelin.solutionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.EmojiconHandler;
import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.RecentEmojicons;
import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.emoji.EmojiconData;

import java.lang.reflect.Field;

import lib.prefs.store.shared.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiPickerTest {
    /**
     * Built the same way EmojiItem builds its text, so these strings equal both the cell text and
     * the committed text.
     */
    private static final String GRIN = new String(Character.toChars(0x1f600));
    private static final String JOY = new String(Character.toChars(0x1f602));

    /**
     * Replaced by openPicker and by the recent test; tap and reopen act on whichever keyboard is
     * current.
     */
    private KeyboardHarness keyboard;

    @After
    public void stopKoin() {
        org.koin.core.context.ContextFunctionsKt.stopKoin();
    }

    /** With predictions on, typed letters stay composing until a commit. */
    private PopupWindow openPicker() {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).putBoolean("prefPrediction", true);
        keyboard = KeyboardHarness.start(InputType.TYPE_CLASS_TEXT, 0);
        // The button lives in the service window's decor view, and idle lets the work posted by
        // the click show the popup.
        keyboard.service.getWindow().getWindow().getDecorView().findViewById(R.id.btn_insert_emoticon).performClick();
        keyboard.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private PopupWindow reopen() {
        keyboard.key(-999);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Page 0 is the recent page, page 1 all emoji. */
    private static GridView page(PopupWindow picker, int index) {
        return (GridView) ((ViewGroup) picker.getContentView().findViewById(R.id.emoji_pages)).getChildAt(index);
    }

    private static TextView cell(PopupWindow picker, int page, int position) {
        // getChildAt counts from the first visible cell, so position matches the item index only
        // while the grid is scrolled to its top.
        return (TextView) page(picker, page).getChildAt(position);
    }

    private void tap(View view) {
        view.performClick();
        keyboard.idle();
    }

    @Test
    public void emojiButtonOpensPickerAndTappedEmojiIsCommitted() {
        PopupWindow picker = openPicker();
        assertTrue(picker.isShowing());
        assertEquals(View.VISIBLE, page(picker, 1).getVisibility());
        assertEquals(EmojiconData.DATA.length, page(picker, 1).getCount());

        keyboard.type("hi");
        tap(cell(picker, 1, 0));
        // The field was empty, so "hi" comes out as "Hi". The tap then commits the composing word
        // and then the emoji.
        assertEquals("Hi" + GRIN, keyboard.text());
    }

    @Test
    public void pickerBackspaceDeletesAndOnAnEmptyFieldOnlyShifts() {
        PopupWindow picker = openPicker();
        View backspace = picker.getContentView().findViewById(R.id.emoji_backspace);
        keyboard.type("ab");
        tap(backspace);
        assertEquals("A", keyboard.text());
        // Typing ab gives Ab, and one backspace leaves "A". The field is not empty, so shift stays
        // off.
        assertFalse(keyboard.service.keyboardView.isShifted());

        tap(backspace);
        assertEquals("", keyboard.text());
        keyboard.service.keyboardView.setShifted(false);
        tap(backspace);
        assertEquals("", keyboard.text());
        // Shift is cleared by hand so that the third tap shows what backspace does on an empty
        // field: it deletes nothing but turns shift on.
        assertTrue(keyboard.service.keyboardView.isShifted());
    }

    @Test
    public void recentPageShowsPickedEmojiNewestFirstInANewKeyboard() {
        PopupWindow picker = openPicker();
        tap(cell(picker, 1, 0));
        tap(cell(picker, 1, 2));
        tap(picker.getContentView().findViewById(R.id.emoji_tab_recent));
        assertEquals(View.VISIBLE, page(picker, 0).getVisibility());
        assertEquals(View.GONE, page(picker, 1).getVisibility());
        assertEquals(JOY, cell(picker, 0, 0).getText().toString());
        // Newest first: JOY, picked last, is at position 0, and GRIN is at position 1.
        assertEquals(GRIN, cell(picker, 0, 1).getText().toString());

        // A new service instance still sees both picks, so the recent list outlives a single
        // keyboard.
        keyboard = KeyboardHarness.start(InputType.TYPE_CLASS_TEXT, 0);
        PopupWindow reopened = reopen();
        assertEquals(View.VISIBLE, page(reopened, 0).getVisibility());
        assertEquals(2, page(reopened, 0).getCount());
        tap(cell(reopened, 0, 0));
        assertEquals(JOY, keyboard.text());
    }

    @Test
    public void gridCellsDrawEmojiAsSpansOfTheEmojiconSize() {
        TextView cell = cell(openPicker(), 1, 0);
        DynamicDrawableSpan[] spans = ((Spanned) cell.getText()).getSpans(0, cell.length(), DynamicDrawableSpan.class);
        assertEquals(1, spans.length);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
                cell.getResources().getDisplayMetrics());
        assertEquals(size, spans[0].getDrawable().getBounds().width());
        // The drawable is bounded to a 28 dp square: at density 1.0 that is 28 px, and at 2.0 it
        // is 56 px.
        assertEquals(size, spans[0].getDrawable().getBounds().height());

        // A null text must leave the cell empty instead of throwing.
        cell.setText(null);
        assertEquals("", cell.getText().toString());
    }

    @Test
    public void pickerClosesOnRotationOnANewFieldAndOnAbc() {
        PopupWindow picker = openPicker();
        // A blank Configuration is enough to close the picker.
        keyboard.service.onConfigurationChanged(new Configuration());
        assertFalse(picker.isShowing());

        picker = reopen();
        assertTrue(picker.isShowing());
        keyboard.startInput(InputType.TYPE_CLASS_TEXT, 0);
        assertFalse(picker.isShowing());

        picker = reopen();
        tap(picker.getContentView().findViewById(R.id.emoji_abc));
        assertFalse(picker.isShowing());
    }

    @Test
    public void recentListKeepsNewestFirstWithoutDuplicatesUpToFortyAndIsSaved() throws Exception {
        RecentEmojicons recent = RecentEmojicons.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 45; i++) {
            // 45 distinct adds under a cap of 40 keep DATA[44] down to DATA[5]. Re-adding DATA[10]
            // moves it to the front without making a duplicate, so the last entry is still
            // DATA[5].
            recent.addRecent(EmojiconData.DATA[i]);
        }
        recent.addRecent(EmojiconData.DATA[10]);
        assertEquals(40, recent.size());
        assertEquals(EmojiconData.DATA[10], recent.get(0));
        assertEquals(EmojiconData.DATA[44], recent.get(1));
        assertEquals(EmojiconData.DATA[5], recent.get(39));

        Field instance = RecentEmojicons.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the private static instance by reflection forces getInstance to build a new
        // object from what was saved.
        instance.set(null, null);
        RecentEmojicons reloaded = RecentEmojicons.getInstance(RuntimeEnvironment.getApplication());
        assertNotSame(recent, reloaded);
        // The two lists are not the same object but compare equal, so the saved list came back as
        // it was.
        assertEquals(recent, reloaded);
    }

    @Test
    public void addEmojisSpansEveryKnownEmojiAndReplacesEarlierSpans() {
        SpannableString text = new SpannableString("a" + GRIN + "b" + GRIN + "\u2603");
        // Called twice on the same text to check that spans are replaced rather than stacked.
        EmojiconHandler.addEmojis(RuntimeEnvironment.getApplication(), text, 20, 0, -1);
        EmojiconHandler.addEmojis(RuntimeEnvironment.getApplication(), text, 20, 0, -1);
        DynamicDrawableSpan[] spans = text.getSpans(0, text.length(), DynamicDrawableSpan.class);
        assertEquals(2, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(3, text.getSpanEnd(spans[0]));
        assertEquals(4, text.getSpanStart(spans[1]));
        // Each GRIN is two chars: "a" is at index 0, the first GRIN covers 1 to 3, "b" is at 3,
        // and the second GRIN covers 4 to 6. The last char gets no span.
        assertEquals(6, text.getSpanEnd(spans[1]));
    }
}
