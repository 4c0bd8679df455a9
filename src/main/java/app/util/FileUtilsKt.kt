/*
 * Stand-alone helpers that share no state. They build a readable size string, wrap list items as
 * unchecked pairs, queue a download into the public Downloads folder, and open a Uri in an
 * external viewer with read permission.
 */
package app.util

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.app.ShareCompat
import app.util2.showToast
import com.jalvelix.mobile.R
import java.io.File

fun formatSize(bytes: Int): String {
    var bytesCopy = bytes
    val measure: String
    // The checks use strict greater-than and integer division. So 1048576 gives "1024 Kb", 1024
    // gives "1024 b", and 1572864 truncates to "1 Mb".
    if (bytesCopy > (1024 * 1024)) {
        bytesCopy /= (1024 * 1024)
        measure = "Mb"
    } else if (bytesCopy > 1024) {
        bytesCopy /= 1024
        measure = "Kb"
    } else {
        measure = "b"
    }
    return "$bytesCopy $measure"
}

fun <T : Any> List<T>?.toCheckedPairs(): List<Pair<T, Boolean>> {
    val result = mutableListOf<Pair<T, Boolean>>()
    // A null receiver yields an empty list, and each item is paired with false.
    this?.forEach { result.add(it to false) }
    return result
}

fun enqueueDownload(context: Context, url: String): Long {
    // Only the name of this File is used: the last segment of the url string, e.g. "report.pdf"
    // for "a/b/report.pdf".
    val file = File(context.filesDir, url)

    val request = DownloadManager.Request(Uri.parse(url))
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file.name)
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
    request.allowScanningByMediaScanner()

    return (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
}

fun openWithViewer(activity: Activity, uri: Uri) {
    // Falls back to a PDF type when the resolver is absent or reports no type.
    val type = activity.contentResolver?.getType(uri) ?: "application/pdf"
    val intent = ShareCompat.IntentBuilder.from(activity)
        .setStream(uri)
        .setType(type)
        .getIntent()
        .setAction(Intent.ACTION_VIEW)
        .setDataAndType(uri, type)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    // When no app can handle the intent, a toast is shown instead of the exception propagating.
    try {
        activity.startActivity(intent)
    } catch (unableToStart: ActivityNotFoundException) {
        activity.showToast(activity.getString(R.string.cant_find_app_to_open_this_file))
    }
}
