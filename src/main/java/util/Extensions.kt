package util

import android.widget.EditText
import app.util.EditTextsKt
import app.util2.StringDateKt

/**
 * The part before the first "@", the whole text when it has none: "anna@app.account" gives "anna".
 */
fun String.emailLocalPart(): String? = StringDateKt.emailLocalPart(this)

/**
 * The user name of a messaging address, the part before "@".
 */
fun String.toUsername(): String? = StringDateKt.emailLocalPart(this)

/**
 * block runs after every text change of any of the fields.
 */
fun addTextChangedListeners(vararg editTexts: EditText, block: () -> Unit) {
    EditTextsKt.addTextChangedListeners(editTexts, block)
}
