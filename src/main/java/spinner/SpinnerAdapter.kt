/*
 * ArrayAdapter for spinners whose first entry is a placeholder. Row 0 is drawn grey in the
 * dropdown and reported as disabled, so it cannot be picked. Every other row is drawn black.
 */
package spinner

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class SpinnerAdapter<T>(
    ctx: Context,
    textViewResourceId: Int,
    listItemsTxt: MutableList<T>
) : ArrayAdapter<T>(ctx, textViewResourceId, listItemsTxt) {
    private var items = listItemsTxt

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view = super.getDropDownView(position, convertView, parent)
        // The cast requires that the row layout passed as textViewResourceId has a TextView root.
        // Any other root throws ClassCastException.
        val tv = view as TextView
        val selectedItemColor =
            if (position == 0) {
                Color.GRAY
            } else {
                Color.BLACK
            }
        tv.setTextColor(selectedItemColor)
        return view
    }

    override fun isEnabled(position: Int): Boolean {
        // A false result for position 0 makes that dropdown row non-selectable.
        return position != 0
    }
}
