/*
 * Inflates the emojicon_grid layout and fills its GridView with an adapter over the given emoji,
 * or over EmojiconData.DATA when data is null. A click is passed first to
 * callbacks.clickedListener and then to the used-listener, along with the view's context.
 * callbacks is dereferenced on every click, so it must not be null.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.emojicon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.obrelin.solutionapp.R;
import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.emoji.EmojiItem;
import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.emoji.EmojiconData;

import java.util.Arrays;
import java.util.List;

public class EmojiconGrid {

	public View view;
	/**
	 * Notified after a click, once the popup callback has run.
	 */
	OnEmojiconUsedListener listener;
	EmojiPopup callbacks;
	EmojiItem[] emojicons;
	public EmojiconGrid(Context context, EmojiItem[] data, OnEmojiconUsedListener listener, EmojiPopup callbacks) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.callbacks = callbacks;
		view = inflater.inflate(R.layout.emojicon_grid, null);
		setListener(listener);
		GridView gridView = (GridView) this.view.findViewById(R.id.Emoji_GridView);
		if (data == null)
			emojicons = EmojiconData.DATA;
		else {
			// Arrays.asList followed by toArray produces a new array, so later slot assignments in
			// the caller's array do not change the grid.
			List<EmojiItem> list = Arrays.asList(data);
			emojicons = list.toArray(new EmojiItem[list.size()]);
		}
		EmojiconAdapter mAdapter = new EmojiconAdapter(view.getContext(), emojicons);
		mAdapter.setOnEmojiconClickedListener(new OnEmojiconClickedListener() {
			@Override
			public void onEmojiconClicked(EmojiItem emojicon) {
				// The popup callback runs before the used-listener, and either one may be null.
				if (EmojiconGrid.this.callbacks.clickedListener != null) {
					EmojiconGrid.this.callbacks.clickedListener.onEmojiconClicked(emojicon);
				}
				if (EmojiconGrid.this.listener != null) {
					EmojiconGrid.this.listener.onEmojiconUsed(EmojiconGrid.this.view.getContext(), emojicon);
				}
			}
		});
		gridView.setAdapter(mAdapter);
	}
	
	private void setListener(OnEmojiconUsedListener listener) {
		this.listener = listener;
	}

	public interface OnEmojiconClickedListener {
		void onEmojiconClicked(EmojiItem emojicon);
	}
}
