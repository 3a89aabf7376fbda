/*
 * Emoji grid whose GridView shows the list kept by the RecentEmojicons singleton instead of the
 * data passed in. The base constructor first sets an adapter over that data, and this constructor
 * then replaces it with an adapter over the recent list. As a used-listener, it adds each used
 * emoji to that list and refreshes the adapter. Clicks on this grid only notify the popup callback
 * and do not add to the recent list.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.emojicon;

import android.content.Context;
import android.widget.GridView;

import com.obrelin.solutionapp.R;
import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.emoji.EmojiItem;

public class RecentEmojiconGrid extends EmojiconGrid implements OnEmojiconUsedListener {

	EmojiconAdapter adapter;
	/**
	 * The data argument is still read by the base constructor, but the adapter set below replaces
	 * its adapter.
	 */
	public RecentEmojiconGrid(Context context, EmojiItem[] data,OnEmojiconUsedListener listener,EmojiPopup callbacks) {
		super(context,data,listener,callbacks);

		RecentEmojicons recent = RecentEmojicons.getInstance(view.getContext());
		adapter = new EmojiconAdapter(view.getContext(), recent);
		adapter.setOnEmojiconClickedListener(new OnEmojiconClickedListener() {
			@Override
			public void onEmojiconClicked(EmojiItem emojicon) {
				if (RecentEmojiconGrid.this.callbacks.clickedListener != null) {
					RecentEmojiconGrid.this.callbacks.clickedListener.onEmojiconClicked(emojicon);
				}

			}
		});
		((GridView) view.findViewById(R.id.Emoji_GridView)).setAdapter(adapter);	
	}

	@Override
	public void onEmojiconUsed(Context context,EmojiItem emojicon) {
		RecentEmojicons recent = RecentEmojicons.getInstance(context);
		// The emoji is added to the shared recent list before the grid is told to redraw; adapter
		// is null until this grid's constructor has finished.
		recent.addRecent(emojicon);
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
}
