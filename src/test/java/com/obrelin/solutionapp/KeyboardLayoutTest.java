/*
 * Checks which layout XML is up after key codes, field types and the language button, by comparing
 * the current keyboard's key codes with each file in LAYOUTS. Key codes go through KeyboardHarness
 * just as the keyboard view would send them, and the language choice is read back from preferences
 * under INPUT_LANGUAGE.
 */
package com.obrelin.solutionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.inputmethodservice.Keyboard;
import android.text.InputType;

import lib.prefs.store.shared.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.ContextFunctionsKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardLayoutTest {
    /**
     * Order matters: layout() returns the first file whose codes match, so if two files had equal
     * codes, both would report the earlier name.
     */
    private static final int[] LAYOUTS = {R.xml.qwerty_eng, R.xml.qwerty_eng_c, R.xml.qwerty_eng_shift,
            R.xml.symbols_eng, R.xml.symbols_eng2, R.xml.keypad_num, R.xml.eng_email, R.xml.eng_c_email,
            R.xml.eng_shift_email, R.xml.qwerty_arb, R.xml.qwerty_arb_c, R.xml.symbols_arabic,
            R.xml.symbols_arabic2, R.xml.urdu_symbols, R.xml.arabic_email, R.xml.arabic_email2};

    private final Application app = RuntimeEnvironment.getApplication();
    private KeyboardHarness k;

    @After
    public void stopKoin() {
        ContextFunctionsKt.stopKoin();
    }

    private static String codes(Keyboard keyboard) {
        StringBuilder codes = new StringBuilder();
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Only the first code of each key is used, so keys that differ only in later codes
            // look the same.
            codes.append(key.codes[0]).append(' ');
        }
        return codes.toString();
    }

    /** The name of the layout file whose keys are up. */
    private String layout() {
        String up = codes(k.service.keyboardView.getKeyboard());
        for (int xml : LAYOUTS) {
            if (codes(new Keyboard(app, xml)).equals(up)) {
                return app.getResources().getResourceEntryName(xml);
            }
        }
        return up;
    }

    private boolean shifted() {
        return k.service.keyboardView.isShifted();
    }

    private int savedLanguage() {
        // In these tests, 0 goes with the Arabic layout and 1 with the English one. 0 is also what
        // getInt returns when nothing is saved.
        return AppPreferences.getInstance(app).getInt("INPUT_LANGUAGE");
    }

    @Test
    public void shiftAndCapsLayouts() {
        k = KeyboardHarness.start(InputType.TYPE_CLASS_TEXT, 0);
        assertEquals("qwerty_eng", layout());
        k.key(-1);
        // One -1 leaves the view unshifted, and a second -1 brings up qwerty_eng_c.
        assertFalse(shifted());
        k.key(-1);
        assertEquals("qwerty_eng_c", layout());
        k.type("A");
        // One letter on qwerty_eng_c drops back to qwerty_eng. After -1 and -11, the shift layout
        // stays through "AB" until -12.
        assertEquals("qwerty_eng", layout());
        k.key(-1);
        k.key(-11);
        assertEquals("qwerty_eng_shift", layout());
        k.type("AB");
        assertEquals("qwerty_eng_shift", layout());
        k.key(-12);
        k.type("c");
        assertEquals("AABc", k.text());

        k.key(-14);
        k.key(-100);
        assertEquals("qwerty_arb_c", layout());
        k.type("ك");
        // Arabic follows the same pattern: -100 shows qwerty_arb_c, a letter returns to
        // qwerty_arb, and -1 and -101 toggle between the two.
        assertEquals("qwerty_arb", layout());
        k.key(-1);
        assertEquals("qwerty_arb_c", layout());
        k.key(-101);
        assertEquals("qwerty_arb", layout());
    }

    @Test
    public void shiftFollowsTheFieldText() {
        k = KeyboardHarness.start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, 0);
        k.type("a. b");
        // With CAP_SENTENCES, the first letter and the one after ". " are capitalized, and after
        // "B" shift is off.
        assertEquals("A. B", k.text());
        assertFalse(shifted());

        AppPreferences.getInstance(app).putBoolean("prefPrediction", true);
        k.startInput(InputType.TYPE_CLASS_TEXT, 0);
        k.type("a");
        assertFalse(shifted());
        k.key(Keyboard.KEYCODE_DELETE);
        assertEquals("", k.text());
        // In a plain text field, deleting the only letter empties the field, and shift comes back
        // on.
        assertTrue(shifted());
    }

    @Test
    public void symbolPagesInEnglishAndArabic() {
        k = KeyboardHarness.start(InputType.TYPE_CLASS_TEXT, 0);
        k.key(-200);
        assertEquals("symbols_eng", layout());
        k.key(-1);
        assertEquals("symbols_eng2", layout());
        k.key(-1);
        // -1 toggles between the two English symbol pages, and -12 leaves them for qwerty_eng.
        assertEquals("symbols_eng", layout());
        k.key(-12);
        assertEquals("qwerty_eng", layout());

        k.key(-14);
        k.key(-2);
        assertEquals("symbols_arabic", layout());
        k.key(-1);
        assertEquals("symbols_arabic2", layout());
        k.key(-2);
        assertEquals("qwerty_arb", layout());
        k.key(-800);
        assertEquals("urdu_symbols", layout());
        k.key(-301);
        assertEquals("symbols_arabic2", layout());
        k.key(-100);
        k.type("ك");
        // Here -100 from a symbol page plus one letter ends on qwerty_arb_c, unlike
        // shiftAndCapsLayouts, where a letter after -100 returned to qwerty_arb.
        assertEquals("qwerty_arb_c", layout());
    }

    @Test
    public void numberPadForNumberPhoneAndDateFields() {
        k = KeyboardHarness.start(InputType.TYPE_CLASS_NUMBER, 0);
        assertEquals("keypad_num", layout());
        k.type("12");
        k.service.languageButton.performClick();
        assertEquals("keypad_num", layout());
        // In a number field, the language button changes neither the layout nor the text.
        assertEquals("12", k.text());
        for (int type : new int[]{InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_DATETIME}) {
            k.startInput(type, 0);
            assertEquals("keypad_num", layout());
        }
        k.startInput(InputType.TYPE_CLASS_TEXT, 0);
        // Phone and date fields get the keypad too, and a text field brings back qwerty_eng.
        assertEquals("qwerty_eng", layout());
    }

    @Test
    public void emailLayoutsAndDomainKeys() {
        k = KeyboardHarness.start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0);
        assertEquals("eng_email", layout());
        assertFalse(shifted());
        k.key(-1);
        assertEquals("eng_c_email", layout());
        k.key(-11);
        assertEquals("eng_shift_email", layout());
        k.key(-12);
        k.service.languageButton.performClick();
        assertEquals("eng_email", layout());
        k.key(-14);
        assertEquals("arabic_email", layout());
        k.key(-100);
        assertEquals("arabic_email2", layout());
        k.key(-1);
        assertEquals("arabic_email", layout());
        k.key(-15);
        // -15 returns the email layout to English, as it does for the qwerty layouts.
        assertEquals("eng_email", layout());

        k.type("me@x");
        k.key(-46);
        assertEquals("me@x.com", k.text());
        k.type("y");
        // The domain is inserted as plain text with nothing after it, so the next letter joins it
        // directly.
        assertEquals("me@x.comy", k.text());
        String[] domains = {".com", ".gov", ".go.us", ".edu", ".or.us", ".org", ".co.us", ".net", ".us"};
        for (int i = 0; i < domains.length; i++) {
            k.field.getText().clear();
            // Codes run downward from -46: i = 2 sends -48 and expects ".go.us". The field is
            // cleared first, so each result is the domain alone.
            k.key(-46 - i);
            assertEquals(domains[i], k.text());
        }
    }

    @Test
    public void languageButtonAndKeysSwitchAndSaveTheLanguage() {
        k = KeyboardHarness.start(InputType.TYPE_CLASS_TEXT, 0);
        // The button shows the label of the language it would switch to.
        assertEquals(app.getString(R.string.label_arabic), k.service.languageButton.getText().toString());
        k.service.languageButton.performClick();
        assertEquals("qwerty_arb", layout());
        assertEquals(app.getString(R.string.eng_ime), k.service.languageButton.getText().toString());
        assertEquals(0, savedLanguage());
        k.type("سلا");
        assertEquals("سلا", k.text());

        k.startInput(InputType.TYPE_CLASS_TEXT, 0);
        assertEquals("qwerty_arb", layout());
        k.key(-15);
        assertEquals("qwerty_eng", layout());
        assertEquals(1, savedLanguage());
        k.key(-14);
        assertEquals("qwerty_arb", layout());
        assertEquals(0, savedLanguage());
        k.service.languageButton.performClick();
        assertEquals("qwerty_eng", layout());
        assertEquals(1, savedLanguage());
    }
}
