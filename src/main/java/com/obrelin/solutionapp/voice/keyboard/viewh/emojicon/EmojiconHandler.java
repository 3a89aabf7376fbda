/*
 * Scans a text for every emoji string in EmojiconData and covers each occurrence with an image
 * span. The search runs over a copy of the string taken first; spans do not change the characters,
 * so the indices stay valid. For one emoji, each search starts past the previous match, so its
 * spans never overlap each other; spans from different entries can overlap when one emoji's text
 * contains another's.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.emojicon;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;

import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.emoji.EmojiItem;
import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.emoji.EmojiconData;

/**
 * Puts an image span over every known emoji in a text.
 */
public class EmojiconHandler {

    /**
     * Spans left from an earlier pass are removed first. Alignment and text size are not used.
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int alignment, int textSize) {
        for (EmojiconSpan span : text.getSpans(0, text.length(), EmojiconSpan.class)) {
            text.removeSpan(span);
        }
        String string = text.toString();
        for (EmojiItem item : EmojiconData.DATA) {
            String emoji = item.getEmoji();
            for (int i = string.indexOf(emoji); i >= 0; i = string.indexOf(emoji, i + emoji.length())) {
                // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after an emoji outside its
                // span.
                text.setSpan(new EmojiconSpan(context, item.getIcon(), emojiSize),
                        i, i + emoji.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
