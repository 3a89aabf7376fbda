/*
 * Span whose drawable is loaded lazily from a resource id on the first getDrawable call, given
 * square bounds of size pixels, and then cached.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.emojicon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

class EmojiconSpan extends DynamicDrawableSpan {

	private final Context context;
	private final int resourceId;
	private final int size;
	private Drawable drawable;

	public EmojiconSpan(Context context, int resourceId, int size) {
		this.context = context;
		this.resourceId = resourceId;
		this.size = size;
	}

	@Override
	public Drawable getDrawable() {
		if (drawable == null) {
			try {
				drawable = context.getResources().getDrawable(resourceId);
				drawable.setBounds(0,0, size, size);
			} catch (Exception e) {
			}
		}
        return drawable;
	}
}
