/*
 * Turns dp into whole pixels by multiplying by the display density and rounding; for example, 10
 * dp at density 2.75 gives 27.5, which rounds to 28.
 */
package com.obrelin.solutionapp.voice.keyboard.textstickerh;

import android.content.res.Resources;

public final class TextStickerDimens {
    private TextStickerDimens() {
    }

    /**
     * Converts with the system display density, so no context is needed.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
