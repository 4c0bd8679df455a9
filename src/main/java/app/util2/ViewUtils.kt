/*
 * View helpers for visibility, dp-based margins and window insets. Insets are requested through
 * requestInsetsWhenAttached, which defers the request until the view is attached.
 */
@file:JvmMultifileClass
@file:JvmName("ViewUtils")

package app.util2

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import app.util.DimensionConverter

/**
 * The listener is registered before insets are requested, so it receives the dispatch that
 * follows.
 */
fun View.setInsetsListener(listener: OnApplyWindowInsetsListener) {
    ViewCompat.setOnApplyWindowInsetsListener(this, listener)
    requestInsetsWhenAttached()
}

/**
 * GONE frees the view's layout space, while makeInvisible (INVISIBLE) keeps that space.
 */
fun View.hide(){
    this.visibility = View.GONE
}

fun View.makeInvisible(){
    this.visibility = View.INVISIBLE
}

/**
 * Checks only this view's own flag, not the visibility of its ancestors.
 */
fun View.isVisible(): Boolean{
    return this.visibility == View.VISIBLE
}

fun View.show(){
    this.visibility = View.VISIBLE
}

/**
 * Margins are given in dp and converted to px. A null argument leaves that margin unchanged, and
 * the call does nothing unless the layout params are MarginLayoutParams.
 */
fun View.setMargins(left:Int?=null,top:Int?=null,right:Int?=null,bottom:Int?=null) {
    if (this.layoutParams is ViewGroup.MarginLayoutParams) {
        val p = this.layoutParams as ViewGroup.MarginLayoutParams
        left?.let { p.leftMargin = DimensionConverter.dpToPx(it) }
        top?.let { p.topMargin = DimensionConverter.dpToPx(it) }
        right?.let { p.rightMargin = DimensionConverter.dpToPx(it) }
        bottom?.let { p.bottomMargin = DimensionConverter.dpToPx(it) }
        this.layoutParams = p
    }
}

fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        // The listener removes itself when it fires, so insets are requested only once, on the
        // first attach.
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        }
        addOnAttachStateChangeListener(listener)
    }
}
