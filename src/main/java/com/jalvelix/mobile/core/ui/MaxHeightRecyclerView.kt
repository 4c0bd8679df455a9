/*
 * Shows a RecyclerView whose height never exceeds a fraction of the display height, read once from
 * a styled attribute at construction and applied on every measure.
 */
package com.jalvelix.mobile.core.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvelix.mobile.R.styleable as Styleable

class MaxHeightRecyclerView : RecyclerView {

    private var maxHeightFraction = 1f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, Styleable.MaxHeightRecyclerView).apply {
            try {
                setUpAttributes(this)
            } finally {
                recycle()
            }
        }
    }

    private fun setUpAttributes(array: TypedArray) {
        // Reads the styleable's first attribute; if it is absent, the fraction stays 1f, which
        // means the full display height.
        maxHeightFraction = array.getFloat(0, 1f)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // Cap the height at a fraction of the display height
        @Suppress("DEPRECATION")
        val h = (wm.defaultDisplay.height * maxHeightFraction).toInt()
        // The parent's height spec is replaced by an AT_MOST cap, so shorter content stays short;
        // for example, a 2000px display with 0.5 allows at most 1000px.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST))
    }
}
