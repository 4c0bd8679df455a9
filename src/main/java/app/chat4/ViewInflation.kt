package app.chat4

import android.view.View
import android.view.ViewGroup

/**
 * Kotlin form of ViewUtilsKt.inflate2: inflates layoutRes with this group as parent.
 */
fun ViewGroup.inflate2(layoutRes: Int, attachToRoot: Boolean = false): View =
    ViewUtilsKt.inflate2(this, layoutRes, attachToRoot)
