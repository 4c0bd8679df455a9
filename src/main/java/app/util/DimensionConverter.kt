package app.util

import android.content.res.Resources

/**
 * dp to px by the screen density of the system resources, so no Context is needed.
 */
object DimensionConverter {

    /**
     * The result is rounded to the nearest pixel.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        return Math.round(dp * Resources.getSystem().displayMetrics.density)
    }

    @JvmStatic
    fun dpToPx(dp: Float): Float {
        return dp * Resources.getSystem().displayMetrics.density
    }
}

/**
 * This many dp in px, as DimensionConverter.dpToPx gives it.
 */
val Int.dp: Int
    get() = DimensionConverter.dpToPx(this)
