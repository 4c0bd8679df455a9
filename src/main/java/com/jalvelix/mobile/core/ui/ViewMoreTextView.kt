package com.jalvelix.mobile.core.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows its first lines only; toggle() opens it in full and closes it again.
 */
class ViewMoreTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var expanded = false

    init {
        collapse()
    }

    fun toggle() {
        expanded = !expanded
        if (expanded) {
            maxLines = Int.MAX_VALUE
            ellipsize = null
        } else {
            collapse()
        }
    }

    private fun collapse() {
        maxLines = COLLAPSED_LINES
        ellipsize = TextUtils.TruncateAt.END
    }

    companion object {
        private const val COLLAPSED_LINES = 4
    }
}
