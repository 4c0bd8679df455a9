/*
 * Float shortcuts that hand rounding, formatting and clamping to RatingFormatter and
 * RangeSeekBarKt.
 */
package app.util2

import java.math.RoundingMode

/**
 * Two decimals, rounded down: 3.456f gives 3.45.
 */
fun Float.round2(): Float = RatingFormatter.roundFloat(this, 2, RoundingMode.FLOOR)

fun Float.format(digits: Int): String = RatingFormatter.format(this, digits)

/**
 * The receiver may be null and is passed on as it is.
 */
fun Float?.clampedPercent(min: Float, max: Float): Float = RangeSeekBarKt.clampedPercent(this, min, max)
