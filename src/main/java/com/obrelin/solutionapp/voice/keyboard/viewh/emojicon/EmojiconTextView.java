/*
 * TextView that passes every text it is given through EmojiconHandler.addEmojis, with the icon
 * size, alignment and text size read from styled attributes. setText wraps the text in a
 * SpannableStringBuilder so that the handler can add spans before the base class stores it.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obrelin.solutionapp.voice.keyboard.ThemeIds;

public class EmojiconTextView extends AppCompatTextView {

	private int emojiconSize;
	private int mEmojiconAlignment = 0;
	private int mEmojiconTextSize = -1;

	public EmojiconTextView(Context context, AttributeSet customAttrs) {
		super(context, customAttrs);
		readAttributes(customAttrs);
	}
	private void readAttributes(AttributeSet customAttrs){

		if( customAttrs == null){
			emojiconSize = (int) getTextSize();
		}else{
			// The attribute indices are used as fixed positions: 0 is the icon size (defaulting to
			// the text size), 2 the alignment (defaulting to 0), and 1 the text size (defaulting
			// to -1).
			TypedArray array = getContext().obtainStyledAttributes(customAttrs, ThemeIds.iconIds);

			emojiconSize = (int) array.getDimension(0, getTextSize());
			mEmojiconAlignment = array.getInteger(2, 0);
			mEmojiconTextSize = array.getInteger(1, -1);
			array.recycle();
		}
		// The superclass constructor set the text before these values were read, so the text is
		// processed again with them.
		setText(getText());
	}

	/**
	 * Takes effect only on the next setText; the current text keeps its spans.
	 */
	public void setEmojiconSize(int emojiconSize) {
		this.emojiconSize = emojiconSize;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Null text becomes an empty builder, so the handler always receives a non-null buffer.
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		EmojiconHandler.addEmojis(getContext(), builder, emojiconSize, mEmojiconAlignment, mEmojiconTextSize);
		super.setText(builder, type);
	}
}
