package com.obrelin.solutionapp.voice.keyboard.g;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Sets every ImageView added under the media view to center-crop so it fills the area; other
 * children are left unchanged.
 */
public final class ScaleTypeListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewRemoved(View view, View view2) {
    }

    ScaleTypeListener() {
    }

    @Override
    public void onChildViewAdded(View view, View view2) {
        if (view2 instanceof ImageView) {
            ((ImageView) view2).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
