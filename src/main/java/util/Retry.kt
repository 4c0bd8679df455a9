package util

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.jalvelix.mobile.R

/**
 * Tells the user that a load failed and offers to try again; onRetry runs on the retry button.
 */
fun Activity.showRetry(onRetry: () -> Unit) {
    AlertDialog.Builder(this)
        .setMessage(R.string.error_check_inet_connection)
        .setPositiveButton(R.string.retry) { _, _ -> onRetry() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
