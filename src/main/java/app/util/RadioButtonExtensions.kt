package app.util

import android.widget.RadioButton

/**
 * Kotlin forms of the RadioButtonGroups helpers.
 */
fun <T> Map<RadioButton, T>.checkByValue(value: T) {
    RadioButtonGroups.checkByValue(this, value)
}

fun <T> Map<RadioButton, T>.selectOnly(value: T) {
    RadioButtonGroups.selectOnly(this, value)
}
