package app.util2

import android.content.Context
import android.widget.Toast

/**
 * Kotlin extension forms of the ToastUtils helpers.
 */
fun Context.showToast(text: String, length: Int = Toast.LENGTH_LONG) {
    ToastUtils.showToast(this, text, length)
}

fun Context.openUrl(url: String) {
    ToastUtils.openUrl(this, url, false, false)
}

/**
 * Opens a mail app with the address and subject filled in and an empty body.
 */
fun Context.sendEmail(email: String, subject: String) {
    ToastUtils.sendEmail(this, email, subject, "")
}

/**
 * Opens the dialer with the number filled in; it does not place the call.
 */
fun Context.callPhone(number: String) {
    ToastUtils.dialNumber(this, number)
}
