/*
 * Spinner listener that passes the selected item's text to block, except for position 0, which is
 * treated as a placeholder. It can also recolor the spinner's displayed view once a real item is
 * chosen.
 */
package spinner

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.core.content.ContextCompat

class SpinnerItemSelectedListener(
    private val showColoredFirstItem: Boolean,
    private val colorRes: Int,
    private val block: (String) -> Unit
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The cast assumes the adapter holds String items.
        val item = parent.getItemAtPosition(position) as String
        if (position > 0) {
            if (showColoredFirstItem) {
                // Child 0 of the spinner is its currently shown view, and it is recolored with
                // colorRes before block runs.
                val firstItemView = parent.getChildAt(0) as TextView
                firstItemView.setTextColor(ContextCompat.getColor(parent.context, colorRes))
            }
            block(item)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // NO-OP
    }
}
