// Stand-in for kizitonwose CalendarView 0.4 (JitPack only): com.kizitonwose.calendarview.CalendarView.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvelix.mobile.R
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.CalendarAdapter
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/**
 * A vertical list of months. The day and month header views come from the layouts named by the
 * cv_dayViewResource and cv_monthHeaderResource attributes; the binders fill them.
 */
class CalendarView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    private val dayViewRes: Int
    private val monthHeaderRes: Int

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView)
        dayViewRes = a.getResourceId(R.styleable.CalendarView_cv_dayViewResource, 0)
        monthHeaderRes = a.getResourceId(R.styleable.CalendarView_cv_monthHeaderResource, 0)
        a.recycle()
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
    }

    /** Shows the months from startMonth to endMonth, weeks starting on firstDayOfWeek. */
    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        val months = ArrayList<CalendarMonth>()
        var month = startMonth
        while (month <= endMonth) {
            months += buildMonth(month, firstDayOfWeek)
            month = month.plusMonths(1)
        }
        adapter = CalendarAdapter(this, dayViewRes, monthHeaderRes, months)
    }

    /** Binds every shown day and header again. */
    fun notifyCalendarChanged() {
        adapter?.notifyDataSetChanged()
    }

    /** Binds the months that show this day again. */
    fun notifyDayChanged(day: CalendarDay) {
        val calendarAdapter = adapter as? CalendarAdapter ?: return
        calendarAdapter.months.forEachIndexed { index, month ->
            if (month.weekDays.any { week -> week.any { it.date == day.date && it.owner == day.owner } }) {
                calendarAdapter.notifyItemChanged(index)
            }
        }
    }

    /** Binds the day of this date in its own month again. */
    fun notifyDateChanged(date: LocalDate) {
        notifyDayChanged(CalendarDay(date, DayOwner.THIS_MONTH))
    }

    /** The month's weeks, from the week of its first day to the week of its last. */
    private fun buildMonth(yearMonth: YearMonth, firstDayOfWeek: DayOfWeek): CalendarMonth {
        val first = yearMonth.atDay(1)
        var date = first.minusDays(((first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong())
        val weeks = ArrayList<List<CalendarDay>>()
        while (!date.isAfter(yearMonth.atEndOfMonth())) {
            weeks += List(7) { i ->
                val d = date.plusDays(i.toLong())
                val owner = when {
                    d.isBefore(first) -> DayOwner.PREVIOUS_MONTH
                    d.isAfter(yearMonth.atEndOfMonth()) -> DayOwner.NEXT_MONTH
                    else -> DayOwner.THIS_MONTH
                }
                CalendarDay(d, owner)
            }
            date = date.plusDays(7)
        }
        return CalendarMonth(yearMonth, weeks)
    }
}
