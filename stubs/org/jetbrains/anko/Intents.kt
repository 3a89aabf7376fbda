// Stand-in for Anko's intentFor: an explicit Intent for the given component class.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent

/**
 * Takes no extras, unlike Anko's vararg Pair parameters.
 */
inline fun <reified T : Any> Context.intentFor(): Intent = Intent(this, T::class.java)
