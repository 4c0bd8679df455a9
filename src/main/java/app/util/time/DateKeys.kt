package app.util.time

/**
 * Kotlin form of DateUtilsKt.toDateKey: the ddMMyyyy day key of a timestamp in seconds.
 */
fun toDateKey(seconds: Long): Long = DateUtilsKt.toDateKey(seconds)
