package com.obrelin.solutionapp.voice.keyboard.adapter2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Subclasses report their item type and bind one holder per position.
 */
public abstract class BaseItemAdapter {
    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public abstract int getItemType();
}
