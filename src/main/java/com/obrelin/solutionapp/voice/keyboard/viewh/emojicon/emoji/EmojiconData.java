/*
 * A fixed table of emoji items that the picker's all-emoji page shows, one per cell, in array
 * order. Each entry pairs a code point with a drawable whose resource name carries the same hex
 * digits, so the text and the image stay matched. Tests tap cell 0 and cell 2 and expect the
 * strings built from 0x1f600 and 0x1f602, which are DATA[0] and DATA[2].
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.emoji;

import com.obrelin.solutionapp.R;

/**
 * The emoji offered by the picker, in grid order.
 */
public class EmojiconData {

    /**
     * The table holds 54 entries, in 18 rows of three. The recent-list test indexes up to
     * DATA[44], so the table needs at least 45 entries. The all-emoji grid's count must equal
     * DATA.length, so adding or removing an entry changes that page directly. Entries are built
     * once, when the class loads, and an invalid code point would make Character.toChars throw
     * during that load.
     */
    public static final EmojiItem[] DATA = {
            new EmojiItem(0x1f600, R.drawable.emoji_1f600), new EmojiItem(0x1f601, R.drawable.emoji_1f601), new EmojiItem(0x1f602, R.drawable.emoji_1f602),
            new EmojiItem(0x1f603, R.drawable.emoji_1f603), new EmojiItem(0x1f604, R.drawable.emoji_1f604), new EmojiItem(0x1f605, R.drawable.emoji_1f605),
            new EmojiItem(0x1f606, R.drawable.emoji_1f606), new EmojiItem(0x1f607, R.drawable.emoji_1f607), new EmojiItem(0x1f608, R.drawable.emoji_1f608),
            new EmojiItem(0x1f609, R.drawable.emoji_1f609), new EmojiItem(0x1f60a, R.drawable.emoji_1f60a), new EmojiItem(0x1f60b, R.drawable.emoji_1f60b),
            new EmojiItem(0x1f60c, R.drawable.emoji_1f60c), new EmojiItem(0x1f60d, R.drawable.emoji_1f60d), new EmojiItem(0x1f60e, R.drawable.emoji_1f60e),
            new EmojiItem(0x1f60f, R.drawable.emoji_1f60f), new EmojiItem(0x1f610, R.drawable.emoji_1f610), new EmojiItem(0x1f612, R.drawable.emoji_1f612),
            new EmojiItem(0x1f613, R.drawable.emoji_1f613), new EmojiItem(0x1f614, R.drawable.emoji_1f614), new EmojiItem(0x1f615, R.drawable.emoji_1f615),
            new EmojiItem(0x1f616, R.drawable.emoji_1f616), new EmojiItem(0x1f618, R.drawable.emoji_1f618), new EmojiItem(0x1f61a, R.drawable.emoji_1f61a),
            new EmojiItem(0x1f61c, R.drawable.emoji_1f61c), new EmojiItem(0x1f61d, R.drawable.emoji_1f61d), new EmojiItem(0x1f61e, R.drawable.emoji_1f61e),
            new EmojiItem(0x1f620, R.drawable.emoji_1f620), new EmojiItem(0x1f621, R.drawable.emoji_1f621), new EmojiItem(0x1f622, R.drawable.emoji_1f622),
            new EmojiItem(0x1f623, R.drawable.emoji_1f623), new EmojiItem(0x1f624, R.drawable.emoji_1f624), new EmojiItem(0x1f625, R.drawable.emoji_1f625),
            new EmojiItem(0x1f628, R.drawable.emoji_1f628), new EmojiItem(0x1f629, R.drawable.emoji_1f629), new EmojiItem(0x1f62a, R.drawable.emoji_1f62a),
            new EmojiItem(0x1f62b, R.drawable.emoji_1f62b), new EmojiItem(0x1f62d, R.drawable.emoji_1f62d), new EmojiItem(0x1f630, R.drawable.emoji_1f630),
            new EmojiItem(0x1f631, R.drawable.emoji_1f631), new EmojiItem(0x1f632, R.drawable.emoji_1f632), new EmojiItem(0x1f633, R.drawable.emoji_1f633),
            new EmojiItem(0x1f634, R.drawable.emoji_1f634), new EmojiItem(0x1f637, R.drawable.emoji_1f637), new EmojiItem(0x1f44d, R.drawable.emoji_1f44d),
            new EmojiItem(0x1f44e, R.drawable.emoji_1f44e), new EmojiItem(0x1f44f, R.drawable.emoji_1f44f), new EmojiItem(0x1f64f, R.drawable.emoji_1f64f),
            new EmojiItem(0x1f44c, R.drawable.emoji_1f44c), new EmojiItem(0x1f4aa, R.drawable.emoji_1f4aa), new EmojiItem(0x1f525, R.drawable.emoji_1f525),
            new EmojiItem(0x1f389, R.drawable.emoji_1f389), new EmojiItem(0x1f494, R.drawable.emoji_1f494), new EmojiItem(0x1f495, R.drawable.emoji_1f495),
    };
}
