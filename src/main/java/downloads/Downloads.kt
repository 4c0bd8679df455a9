package downloads

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.util.enqueueDownload
import app.util.openWithViewer

/**
 * Kotlin extension forms of the app.util download helpers.
 */
fun Context.enqueueDownload(url: String): Long = enqueueDownload(this, url)

fun Activity.openFile(uri: Uri) {
    openWithViewer(this, uri)
}
