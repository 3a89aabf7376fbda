/*
 * Narrows the return type of the keyboard getter so callers get an ActionKeyboard without casting
 * it themselves. The cast throws ClassCastException if some other Keyboard type was set, and gives
 * null when no keyboard is set.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.customViews;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * Keyboard view of the input layouts. Every layout it shows is an ActionKeyboard, so the keyboard
 * is returned as one for the service to compare by reference.
 */
public class LatinKeyboardViews extends KeyboardView {

    public LatinKeyboardViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LatinKeyboardViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ActionKeyboard getKeyboard() {
        return (ActionKeyboard) super.getKeyboard();
    }
}
