package com.jalvelix.mobile

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Every text shown under [view], after a layout pass at phone size. */
fun shownTexts(view: View): List<String> {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 1920)
    val out = mutableListOf<String>()
    fun walk(v: View) {
        if (v is TextView) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(view)
    return out
}

/** Where [view] lies in its window, as the screen laid it out. */
fun placeOf(view: View): Rect = IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

/** The row of [list] at [position], scrolled into view (a row may fill the whole list). */
fun row(list: RecyclerView, position: Int): View {
    list.scrollToPosition(position)
    shownTexts(list)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** The texts of all rows of [list]. */
fun rowTexts(list: RecyclerView): List<String> =
    (0 until (list.adapter?.itemCount ?: 0)).flatMap { shownTexts(row(list, it)) }

/** The position of the row of [list] that shows [text]. */
private fun positionShowing(list: RecyclerView, text: String): Int =
    (0 until list.adapter!!.itemCount).first { shownTexts(row(list, it)).contains(text) }

/** The first view under [view], itself included, that [matches]. */
private fun firstUnder(view: View, matches: (View) -> Boolean): View? = if (matches(view)) view
else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { firstUnder(group.getChildAt(it), matches) } }

/** Clicks the row of [list] that shows [text], on the view inside it that listens for clicks. */
fun clickRow(list: RecyclerView, text: String) {
    firstUnder(row(list, positionShowing(list, text))) { it.hasOnClickListeners() }!!.performClick()
}

/**
 * Touches the row of [list] that shows [text] as a finger does: down and up at the centre of the
 * view showing that text, dispatched to the row, which hands it to whatever takes it there. The
 * lists around [list] are scrolled to it and the screen lays itself out first; then [list], held
 * still, lays the row out at phone size, so that the click the touch posts reaches the row that
 * took it.
 */
fun touchRow(list: RecyclerView, text: String) {
    val position = positionShowing(list, text)
    var inner: View = list
    while (inner.parent is View) {
        (inner.parent as? RecyclerView)?.let { outer -> outer.scrollToPosition(outer.getChildAdapterPosition(inner)) }
        inner = inner.parent as View
    }
    shadowOf(Looper.getMainLooper()).idle()
    list.suppressLayout(true)
    list.layoutManager!!.scrollToPosition(position)
    shownTexts(list)
    val row = list.findViewHolderForAdapterPosition(position)!!.itemView
    val target = firstUnder(row) { it is TextView && it.text.toString() == text }!!
    val at = IntArray(2).also { target.getLocationInWindow(it) }
    val origin = IntArray(2).also { row.getLocationInWindow(it) }
    val time = SystemClock.uptimeMillis()
    for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(time, time, action, at[0] - origin[0] + target.width / 2f, at[1] - origin[1] + target.height / 2f, 0)
        check(row.dispatchTouchEvent(event)) { "nothing takes a touch at \"$text\"" }
    }
    shadowOf(Looper.getMainLooper()).idle()
    list.suppressLayout(false)
}

/** The activity [intent] names, started with it as Android starts it, the main looper idled. */
fun build(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    val screen = Robolectric.buildActivity(type, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return screen
}

/** Builds the screen of type [screen] from the Intent [navigate] starts from a started activity. */
fun <T : Activity> open(screen: Class<T>, navigate: (Activity) -> Unit): T {
    val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    navigate(host)
    val intent: Intent = shadowOf(host).nextStartedActivity
    assertEquals(screen.name, intent.component?.className)
    val opened = Robolectric.buildActivity(screen, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return opened
}

/** Whether [views] stand side by side in one row, left to right, all above [below]. */
fun oneRowAbove(below: View, vararg views: View): Boolean = views.map { placeOf(it) }.let { places ->
    places.zipWithNext().all { (a, b) -> a.right <= b.left && a.top < b.bottom && b.top < a.bottom } && places.all { it.bottom <= placeOf(below).top }
}
