/*
 * Keeps the recent emoji in an in-memory list tied to the application context and writes every
 * change to a private preferences file. The constructor rebuilds the list by looking up each saved
 * text in EmojiconData, so a saved emoji that is no longer in the data is dropped. addRecent
 * rewrites the whole saved string after each pick, and getInstance makes a new list only for a
 * different application context.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.emojicon;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.emoji.EmojiItem;
import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.emoji.EmojiconData;

import java.util.ArrayList;

/**
 * Recently picked emoji, newest first. One list per application, saved in preferences as the
 * emoji texts separated by spaces.
 */
public class RecentEmojicons extends ArrayList<EmojiItem> {

    private static final String PREFS_NAME = "emoji_recent";
    private static final String KEY = "recent";
    private static final int LIMIT = 40;

    private static RecentEmojicons instance;

    private final Context context;

    private RecentEmojicons(Context context) {
        this.context = context;
        String saved = getPreferences().getString(KEY, "");
        for (String emoji : saved.split(" ")) {
            for (EmojiItem item : EmojiconData.DATA) {
                if (item.getEmoji().equals(emoji)) {
                    add(item);
                }
            }
        }
    }

    /**
     * The same list is returned while the application stays the same, so adapters built over it
     * see later additions.
     */
    public static RecentEmojicons getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new RecentEmojicons(appContext);
        }
        return instance;
    }

    /**
     * Moves the emoji to the front, drops the oldest past the limit and saves the list.
     */
    public void addRecent(EmojiItem emojicon) {
        // remove(Object) drops the first equal entry, if any, so a repeated pick moves the emoji
        // to the front and does not list it twice.
        remove(emojicon);
        add(0, emojicon);
        // Each call adds one item, so removing index LIMIT keeps at most 40: a new emoji added to
        // a full list pushes out the oldest.
        if (size() > LIMIT) {
            remove(LIMIT);
        }
        StringBuilder saved = new StringBuilder();
        for (EmojiItem item : this) {
            saved.append(item.getEmoji()).append(' ');
        }
        // apply writes to disk asynchronously, while the in-memory list is already current.
        getPreferences().edit().putString(KEY, saved.toString().trim()).apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
