/*
 * Builds count phrases from plural resources. Each format function picks a prefix word
 * (plurals_available or plurals_choose) by quantity and joins it, with a space, to a counted noun
 * phrase. The file also closes a Closeable while logging, rather than throwing, any IOException,
 * and produces the number strings from "1" to a count.
 */
@file:JvmName("PluralFormatsKt")

package app.util

import android.app.Activity
import android.content.Context
import com.jalvelix.mobile.R
import java.io.Closeable
import java.io.IOException
import timber.log.Timber

/**
 * A null receiver is skipped, and only IOException is caught and logged through Timber; other
 * exceptions still propagate.
 */
fun Closeable?.closeQuietly() {
    try {
        this?.close()
    } catch (e: IOException) {
        Timber.e(e)
    }
}

fun Activity.formatAvailableAnalyses(availableAnalyses: Int): String {
    // This lookup passes no format arguments, so the prefix is chosen by quantity only. The next
    // call passes the count twice, once to pick the plural form and once to fill its placeholder.
    val available = resources.getQuantityString(R.plurals.plurals_available, availableAnalyses)
    val medicines = resources.getQuantityString(R.plurals.plurals_analyses,
        availableAnalyses, availableAnalyses)
    return "$available $medicines"
}

fun Activity.formatAvailableExercises(availableExercises: Int): String {
    val available = resources.getQuantityString(R.plurals.plurals_available, availableExercises)
    val medicines = resources.getQuantityString(R.plurals.plurals_exercises,
        availableExercises, availableExercises)
    return "$available $medicines"
}

fun Activity.formatAvailableMedicines(availableMedicines: Int): String {
    val available = resources.getQuantityString(R.plurals.plurals_available, availableMedicines)
    val medicines = resources.getQuantityString(R.plurals.plurals_medicines,
        availableMedicines, availableMedicines)
    return "$available $medicines"
}

fun Activity.formatChosenAnalyses(availableExercises: Int): String {
    val available = resources.getQuantityString(R.plurals.plurals_choose, availableExercises)
    val medicines = resources.getQuantityString(R.plurals.plurals_analyses,
        availableExercises, availableExercises)
    return "$available $medicines"
}

fun Activity.formatChosenExercises(availableExercises: Int): String {
    val available = resources.getQuantityString(R.plurals.plurals_choose, availableExercises)
    val medicines = resources.getQuantityString(R.plurals.plurals_exercises,
        availableExercises, availableExercises)
    return "$available $medicines"
}

fun Activity.formatChosenMedicines(availableMedicines: Int): String {
    val available =
        resources.getQuantityString(R.plurals.plurals_choose, availableMedicines)
    val medicines = resources.getQuantityString(R.plurals.plurals_medicines,
        availableMedicines, availableMedicines)
    return "$available $medicines"
}

fun Context.formatTasksToday(taskTodayCount: Int): String {
    val tasksCount = resources.getQuantityString(R.plurals.plurals_tasks,
        taskTodayCount, taskTodayCount)
    // The suffix is fixed Russian text appended after the counted phrase, not read from resources.
    return "$tasksCount на сегодня"
}

/**
 * Same plural lookup as formatTasksToday, without the suffix.
 */
fun Context.formatTasksCount(taskTodayCount: Int): String {
    return resources.getQuantityString(R.plurals.plurals_tasks,
        taskTodayCount, taskTodayCount)
}

fun Activity.rangeOfNumberStrings(count: Int): Array<String> {
    val listNumbers = mutableListOf<String>()
    // For a count of zero or less the range is empty and so is the array; a count of 3 gives "1",
    // "2" and "3".
    for (i in 1..count) {
        listNumbers.add(i.toString())
    }
    return listNumbers.toTypedArray()
}
