/*
 * Adapts EmojiItems into recycled emojicon_item views, with a ViewHolder stored in each view's tag
 * so the TextView is looked up only once per view. Each bind shows the item's emoji text and
 * attaches a click handler that forwards the item at that position to the listener. The listener
 * is called without a null check, so setOnEmojiconClickedListener has to be called before any tap.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.emojicon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obrelin.solutionapp.R;
import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.emoji.EmojiItem;

import java.util.List;

class EmojiconAdapter extends ArrayAdapter<EmojiItem> {

    /**
     * Receives every click; it is set only through the setter.
     */
    EmojiconGrid.OnEmojiconClickedListener listener;

    public EmojiconAdapter(Context context, List<EmojiItem> data) {
        super(context, R.layout.emojicon_item, data);
    }

    public EmojiconAdapter(Context context, EmojiItem[] data) {
        super(context, R.layout.emojicon_item, data);
    }

    public void setOnEmojiconClickedListener(EmojiconGrid.OnEmojiconClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflation and view lookup happen only for new views; recycled views reuse the holder
        // already in their tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.emojicon_item, null);
            ViewHolder holder = new ViewHolder();
            holder.emojiconText = (TextView) convertView.findViewById(R.id.emojicon_icon);
            convertView.setTag(holder);
        }
        EmojiItem emoji = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.emojiconText.setText(emoji.getEmoji());
        // A new handler is attached on each bind, so a recycled view reports the position it
        // currently shows.
        holder.emojiconText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEmojiconClicked(getItem(position));
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView emojiconText;
    }
}
