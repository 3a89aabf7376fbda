/*
 * Uppercases each character of origin whose position in text holds an uppercase letter.
 */
package com.obrelin.solutionapp.voice.keyboard.Utilsh;

public class TextCaseUtils {
    public static String applyUpperCaseMask(String text, String origin) {
        StringBuilder originbuilder = new StringBuilder(origin);
        // Stops at the shorter string and never lowercases, so text "HeLLo" with origin "world"
        // gives "WoRLd".
        for (int i = 0; i < origin.length() && i < text.length(); i++) {
            if (Character.isUpperCase(text.charAt(i))) {
                originbuilder.setCharAt(i, Character.toUpperCase(originbuilder.charAt(i)));
            }
        }
        return originbuilder.toString();
    }
}
