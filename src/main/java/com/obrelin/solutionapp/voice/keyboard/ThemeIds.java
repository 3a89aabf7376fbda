/*
 * Collects three emojicon attribute resource ids into one shared array, in a fixed order.
 */
package com.obrelin.solutionapp.voice.keyboard;

import com.obrelin.solutionapp.R;

public final class ThemeIds {
    public static final int[] iconIds = {R.attr.emojiconSize, R.attr.emojiconTextSize, R.attr.emojiconAlignment};
}
