/*
 * Callback that receives a context and the emoji chosen in a grid; EmojiconGrid calls it after
 * each click.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.emojicon;

import android.content.Context;

import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.emoji.EmojiItem;

public interface OnEmojiconUsedListener{
    public void onEmojiconUsed(Context context,EmojiItem emojicon);
}
