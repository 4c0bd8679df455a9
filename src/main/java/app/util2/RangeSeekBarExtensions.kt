/*
 * Extension forms of the RangeSeekBarKt helpers; each passes the bar and its arguments straight
 * through.
 */
package app.util2

import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

/**
 * Kotlin forms of the RangeSeekBarKt helpers.
 */
fun RangeSeekBar.setRangeValues(start: Float?, end: Float?, min: Float, max: Float) {
    RangeSeekBarKt.setRangeValues(this, start, end, min, max)
}

/**
 * The factory lambda is handed on without being called here.
 */
fun RangeSeekBar.setupRangeSeekBar(onRangeChangedListener: () -> OnRangeChangedListener) {
    RangeSeekBarKt.setupRangeSeekBar(this, onRangeChangedListener)
}
