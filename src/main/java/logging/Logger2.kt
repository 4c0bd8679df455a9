/*
 * Sends every call to Timber at a fixed priority. The message-only log, logMessage and debug go to
 * debug, and info and warning go to their own levels. Each error or throwable variant,
 * d(throwable) included, goes to error. @JvmStatic lets Java call them as static methods, and the
 * top-level log and logError forward to Logger2.
 */
package logging

import timber.log.Timber

/**
 * The app's logger. Every call goes to Timber, so nothing is printed until a Tree is planted.
 */
object Logger2 {

    @JvmStatic
    fun log(message: String) {
        Timber.d(message)
    }

    @JvmStatic
    fun log(throwable: Throwable) {
        Timber.e(throwable)
    }

    @JvmStatic
    fun logMessage(message: String) {
        Timber.d(message)
    }

    @JvmStatic
    fun debug(message: String) {
        Timber.d(message)
    }

    @JvmStatic
    fun info(message: String) {
        Timber.i(message)
    }

    @JvmStatic
    fun warning(message: String) {
        Timber.w(message)
    }

    @JvmStatic
    fun error(message: String) {
        Timber.e(message)
    }

    @JvmStatic
    fun error(throwable: Throwable) {
        Timber.e(throwable)
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    /**
     * Same as error(throwable).
     */
    @JvmStatic
    fun d(throwable: Throwable) {
        Timber.e(throwable)
    }
}

fun log(message: String) {
    Logger2.log(message)
}

fun logError(message: String) {
    Logger2.error(message)
}
