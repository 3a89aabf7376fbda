package com.obrelin.solutionapp.voice.keyboard.viewh.customViews;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import com.obrelin.solutionapp.R;

/**
 * Keyboard that keeps the key whose first code is 10 as its action key and relabels it from the
 * options.
 */
public class ActionKeyboard extends Keyboard {
    public Key actionKey;

    public ActionKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public void updateActionKey(Resources resources, int options) {
        if (this.actionKey != null) {
            // Only the masked bits take part in the comparisons below.
            options &= 1073742079;
            // 2 shows the go label, 3 the search icon, 4 the send label and 5 the next label. Any
            // other value, 0 included, shows the next icon. Text labels clear icon and preview so
            // the label is what shows.
            if (options != 2)
                if (options != 3) {
                    if (options != 4) {
                        if (options != 5) {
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
        // If several keys have code 10, the last one parsed wins. With none, updateActionKey does
        // nothing.
        if (key.codes[0] == 10) {
            this.actionKey = key;
        }

        return key;
    }

    /**
     * Key whose touch area is shifted down for code -3.
     */
    static class OffsetKey extends Key {
        public OffsetKey(Resources resources, Row row, int x, int y, XmlResourceParser parser) {
            super(resources, row, x, y, parser);
        }

        @Override
        public boolean isInside(int x, int y) {
            int adjustedY = y;
            if (this.codes[0] == -3) {
                // Testing y - 10 moves the hit area 10 px down. Touches up to 10 px below the key
                // count, and the key's top 10 px no longer do.
                adjustedY = y - 10;
            }

            return super.isInside(x, adjustedY);
        }
    }
}
