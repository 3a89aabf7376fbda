/*
 * Builds a keyboard layout in which every key is an OffsetKey, and remembers the key whose first
 * code is 10 as the action key. The Keyboard base constructor parses the XML layout and calls
 * createKeyFromXml for each key, so actionKey is set only once construction is done. After that,
 * updateActionKey can relabel that key from an editor's IME options. If the layout has no key with
 * code 10, updateActionKey does nothing.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.customViews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.obrelin.solutionapp.R;

public class ActionKeyboard extends Keyboard {
    /**
     * Null until a key with first code 10 is parsed; if several keys have that code, the last one
     * parsed wins.
     */
    public Key actionKey;

    public ActionKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public void updateActionKey(Resources resources, int options) {
        if (this.actionKey != null) {
            // Only the action bits and the no-enter flag survive the mask, and a set no-enter flag
            // makes the value match none of the four actions; e.g. IME_ACTION_SEARCH with
            // IME_FLAG_NO_ENTER_ACTION falls through to the next icon.
            options &= EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION;
            // Go shows the go label, search the search icon, send the send label and next the next
            // label. Any other action, none included, shows the next icon. Text labels clear icon and preview so
            // the label is what shows.
            if (options != EditorInfo.IME_ACTION_GO)
                if (options != EditorInfo.IME_ACTION_SEARCH) {
                    if (options != EditorInfo.IME_ACTION_SEND) {
                        if (options != EditorInfo.IME_ACTION_NEXT) {
                            // The icon branches replace icon and label but leave iconPreview as it
                            // was.
                            this.actionKey.icon = resources.getDrawable(R.mipmap.next);
                            this.actionKey.label = null;
                        } else {
                            this.actionKey.iconPreview = null;
                            this.actionKey.icon = null;
                            this.actionKey.label = resources.getText(R.string.label_next_key);
                        }
                    } else {
                        this.actionKey.iconPreview = null;
                        this.actionKey.icon = null;
                        this.actionKey.label = resources.getText(R.string.label_send_key);
                    }
                } else {
                    this.actionKey.icon = resources.getDrawable(R.mipmap.search);
                    this.actionKey.label = null;
                } else {
                this.actionKey.iconPreview = null;
                this.actionKey.icon = null;
                this.actionKey.label = resources.getText(R.string.label_go_key);
            }

        }
    }

    @Override
    public Key createKeyFromXml(Resources resources, Row row, int x, int y, XmlResourceParser parser) {
        Key key = new OffsetKey(resources, row, x, y, parser);
        // Only the first code of the key is checked.
        if (key.codes[0] == 10) {
            this.actionKey = key;
        }

        return key;
    }

    /**
     * Key whose touch area is shifted down for the cancel key.
     */
    static class OffsetKey extends Key {
        public OffsetKey(Resources resources, Row row, int x, int y, XmlResourceParser parser) {
            super(resources, row, x, y, parser);
        }

        @Override
        public boolean isInside(int x, int y) {
            int adjustedY = y;
            // Shifting y up by 10 moves the cancel key's hit area 10 px down; for a key spanning y
            // 0 to 50, a touch at 55 tests as 45 (inside) and a touch at 5 tests as -5 (outside).
            if (this.codes[0] == KEYCODE_CANCEL) {
                adjustedY = y - 10;
            }

            return super.isInside(x, adjustedY);
        }
    }
}
