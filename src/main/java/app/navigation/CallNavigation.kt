package app.navigation

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.jalvelix.mobile.features.main.video_calling.melbevex.call.MelbevexCallActivity

// region Calls

/** Request code of the microphone and camera request made by requestMissingPermissions. */
private const val MEDIA_PERMISSIONS_REQUEST_CODE = 1001

private val MEDIA_PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

/**
 * Runs onGranted at once when the microphone and camera are allowed; otherwise asks for the
 * missing ones, and onMediaPermissionsResult runs the action when they are granted.
 */
fun requestMissingPermissions(activity: Activity, onGranted: (() -> Unit)?) {
    val missing = MEDIA_PERMISSIONS.filter {
        ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
    }
    if (missing.isEmpty()) {
        onGranted?.invoke()
    } else {
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), MEDIA_PERMISSIONS_REQUEST_CODE)
    }
}

/** Called from onRequestPermissionsResult: runs onGranted when the media request was fully granted. */
fun onMediaPermissionsResult(
    activity: Activity,
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray,
    onGranted: () -> Unit,
) {
    if (requestCode != MEDIA_PERMISSIONS_REQUEST_CODE) return
    if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
        onGranted()
    }
}

/** Opens the call screen for a call that is already connected. */
fun openVoximplantCall(activity: Activity, isIncomingCall: Boolean, user: String, password: String) {
    val intent = Intent(activity, MelbevexCallActivity::class.java)
    intent.putExtra("is_incoming", isIncomingCall)
    // The call is connected, so the screen starts in the ongoing state.
    intent.putExtra("is_ongoing", true)
    intent.putExtra("username", user)
    activity.startActivity(intent)
}

/** Lets the activity show over the lock screen and turn the screen on, as for an incoming call. */
fun Activity.turnScreenOnAndUnlock() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        keyguardManager.requestDismissKeyguard(this, object : KeyguardManager.KeyguardDismissCallback() {})
    } else {
        @Suppress("DEPRECATION")
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )
    }
}

// endregion
