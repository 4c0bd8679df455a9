package com.jalvelix.mobile

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done], for at most five seconds: the requests answer on other threads. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
