package com.jalvelix.mobile

import android.app.Activity
import android.content.Intent
import android.os.Looper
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

/** The row of [list] at [position], scrolled into view (a row may fill the whole list). */
fun row(list: RecyclerView, position: Int): View {
    list.scrollToPosition(position)
    shownTexts(list)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** The texts of all rows of [list]. */
fun rowTexts(list: RecyclerView): List<String> =
    (0 until (list.adapter?.itemCount ?: 0)).flatMap { shownTexts(row(list, it)) }

/** Clicks the row of [list] that shows [text], on the view inside it that listens for clicks. */
fun clickRow(list: RecyclerView, text: String) {
    val position = (0 until list.adapter!!.itemCount).first { shownTexts(row(list, it)).contains(text) }
    fun listening(v: View): View? = if (v.hasOnClickListeners()) v
    else (v as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listening(group.getChildAt(it)) } }
    listening(row(list, position))!!.performClick()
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
