/*
 * Immutable pair of an emoji string and a drawable resource id; getEmoji and getEmojiText return
 * the same string.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.emoji;

/**
 * One emoji: its text and the image drawn in its place.
 */
public class EmojiItem {

    private final String emoji;
    private final int icon;

    public EmojiItem(int codePoint, int icon) {
        // Character.toChars yields two chars for code points above 0xFFFF, so every DATA entry
        // becomes a two-char string.
        this.emoji = new String(Character.toChars(codePoint));
        this.icon = icon;
    }

    /**
     * Text shown in a grid cell. It is also the key under which recent emoji are saved.
     */
    public String getEmoji() {
        return emoji;
    }

    /**
     * Text committed to the editor.
     */
    public String getEmojiText() {
        return emoji;
    }

    public int getIcon() {
        return icon;
    }
}
