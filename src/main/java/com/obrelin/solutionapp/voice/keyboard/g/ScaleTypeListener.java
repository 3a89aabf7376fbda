/*
 * A hierarchy listener that switches every ImageView child added to the watched ViewGroup to
 * CENTER_CROP; other children and removals are ignored.
 */
package com.obrelin.solutionapp.voice.keyboard.g;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ScaleTypeListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    /**
     * Package-private, so only classes in this package create it.
     */
    ScaleTypeListener() {
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ((ImageView) child).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
