package extensions

import android.content.Context
import android.view.View
import android.widget.TextView
import app.util2.ClickableTextKt

fun isViewVisible(view: View): Boolean = view.visibility == View.VISIBLE

/**
 * Shows a view again that was hidden while a request ran.
 */
fun resetView(view: View) {
    view.visibility = View.VISIBLE
}

/**
 * Sets the HTML string resource html on textView; every link in it runs action. color is a color
 * resource.
 */
fun makeClickable(textView: TextView, context: Context, html: Int, color: Int, action: () -> Unit) {
    ClickableTextKt.setHtmlWithAction(textView, context, html, color, action)
}

/**
 * Sets the HTML text; every link in it runs action. color is a color value.
 */
fun TextView.makeClickableLink(html: String, color: Int, action: () -> Unit) {
    ClickableTextKt.setLinkedHtml(this, html, color) { action() }
}
