package app.util2

/**
 * Kotlin forms of the StringDateKt and StringUtilsKt text helpers.
 */
fun String.isFullDate(): Boolean = StringDateKt.isFullDate(this)

fun String.toPhoneNumber(): Long = StringDateKt.toPhoneNumber(this)

fun String.toDotDateReversed(): String = StringDateKt.toDotDateReversed(this)

/**
 * The number a label starts with, as text: "3 недели" gives "3".
 */
fun parseTextValue(text: CharSequence): String = StringUtilsKt.firstWord(text)
