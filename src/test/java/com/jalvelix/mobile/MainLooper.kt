package com.jalvelix.mobile

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Runs the main looper until [done], for at most 20 seconds: the requests answer on other threads,
 * the gateway's between two clients, and late on a busy machine.
 */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out; last toast: " + ShadowToast.getTextOfLatestToast() }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
