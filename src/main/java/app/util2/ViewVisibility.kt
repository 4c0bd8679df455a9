@file:JvmMultifileClass
@file:JvmName("ViewUtils")

package app.util2

import android.view.View

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

/**
 * Like makeInvisible(), the view keeps its layout space.
 */
fun View.invisible() {
    this.visibility = View.INVISIBLE
}

/**
 * VISIBLE when isVisible is true, else GONE.
 */
fun View.visibleOrGone(isVisible: Boolean = true) {
    this.visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Shows a frame that was hidden until its content is ready.
 */
fun View.showFrame() {
    this.visibility = View.VISIBLE
}

fun View.enable() {
    this.isEnabled = true
}

fun View.disable() {
    this.isEnabled = false
}
