package com.obrelin.solutionapp.voice.keyboard.viewh.activity

import android.view.View

/**
 * An implementation of [View.OnClickListener] which does nothing when clicked.
 */
internal class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {}

    companion object {

        /**
         * One shared instance is enough because the listener holds no state.
         */
        val instance = NoOpClickListener()
    }
}
