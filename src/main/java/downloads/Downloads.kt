package downloads

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.util.enqueueDownload
import app.util.openWithViewer
import com.jalvelix.mobile.core.data.remote.models.doctors.DoctorDocumentResponse

/**
 * Kotlin extension forms of the app.util download helpers.
 */
fun Context.enqueueDownload(url: String): Long = enqueueDownload(this, url)

fun Activity.openFile(uri: Uri) {
    openWithViewer(this, uri)
}

/** The rows of a documents list: each document with its loading flag, none loading at first. */
fun createFileItems(documents: List<DoctorDocumentResponse>?): List<Pair<DoctorDocumentResponse, Boolean>> =
    documents.orEmpty().map { it to false }
