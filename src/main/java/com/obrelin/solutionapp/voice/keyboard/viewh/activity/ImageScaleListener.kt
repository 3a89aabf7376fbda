/*
 * Watches a view group's children and sets center-crop scaling on each ImageView added to it, so
 * images fill the container; other children are ignored.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class ImageScaleListener : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View, child: View) {
        if (child is ImageView) {
            // crop added images so they fill the media view
            child.setScaleType(ImageView.ScaleType.CENTER_CROP)
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {}
}
