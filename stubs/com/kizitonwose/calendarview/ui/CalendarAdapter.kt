// Stand-in for kizitonwose CalendarView 0.4 (JitPack only): com.kizitonwose.calendarview.ui.CalendarAdapter.
package com.kizitonwose.calendarview.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarMonth

/**
 * One item per month: the header view, then a row of seven day views per week, all inflated from
 * the calendar's layouts and bound through its binders.
 */
class CalendarAdapter(
    private val calView: CalendarView,
    private val dayViewRes: Int,
    private val monthHeaderRes: Int,
    val months: List<CalendarMonth>
) : RecyclerView.Adapter<CalendarAdapter.MonthViewHolder>() {

    class MonthViewHolder(
        root: LinearLayout,
        val header: ViewContainer?,
        val days: List<ViewContainer>
    ) : RecyclerView.ViewHolder(root)

    override fun getItemCount(): Int = months.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Only a month header is inflated here, while the library's adapter also adds a month
        // footer view, inflated from the calendar's footer layout and bound by its
        // monthFooterBinder, which this stub never creates.
        val header = calView.monthHeaderBinder?.let { binder ->
            val view = inflater.inflate(monthHeaderRes, root, false)
            root.addView(view)
            binder.create(view)
        }
        // six rows hold the longest month; rows a month does not need stay hidden
        val days = ArrayList<ViewContainer>()
        repeat(6) {
            val row = LinearLayout(parent.context)
            root.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            repeat(7) {
                val view = inflater.inflate(dayViewRes, row, false)
                row.addView(view, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                days += calView.dayBinder!!.create(view)
            }
        }
        return MonthViewHolder(root, header, days)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val month = months[position]
        holder.header?.let { (calView.monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>).bind(it, month) }
        val dayBinder = calView.dayBinder as DayBinder<ViewContainer>
        val root = holder.itemView as LinearLayout
        for (week in 0 until 6) {
            val row = root.getChildAt(root.childCount - 6 + week)
            row.visibility = if (week < month.weekDays.size) android.view.View.VISIBLE else android.view.View.GONE
            if (week < month.weekDays.size) {
                month.weekDays[week].forEachIndexed { i, day -> dayBinder.bind(holder.days[week * 7 + i], day) }
            }
        }
    }
}
