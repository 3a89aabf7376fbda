/*
 * One mutable static int, shared process-wide, that stays 0 until code assigns it.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.model;

/**
 * The keyboard theme index, written by the input service when it applies a theme.
 */
public class EmojiThemeHolder {
    public static int themeIndex;
}
