@file:JvmName("DialogUtilsKt")
@file:JvmMultifileClass

package app.navigation

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import app.util2.WeekdayKt
import com.jalvelix.mobile.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import java.util.Calendar
import spinner.SpinnerAdapter
import spinner.SpinnerItemSelectedListener

// region Progress

/** A spinner dialog that the user cannot cancel; callers show and dismiss it around loading. */
fun Activity.createProgressDialog(): AlertDialog {
    return AlertDialog.Builder(this)
        .setView(ProgressBar(this))
        .setCancelable(false)
        .create()
}

// endregion

// region Confirmations

/** Asks the user to confirm; onConfirm runs on the positive button, onCancel when it is cancelled. */
@JvmOverloads
fun Activity.showConfirmDialog(
    title: String,
    message: String,
    onConfirm: (DialogInterface, Int) -> Unit,
    onCancel: ((DialogInterface) -> Unit)? = null,
) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { dialog, which -> onConfirm(dialog, which) }
        .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.cancel() }
        .setOnCancelListener { dialog -> onCancel?.invoke(dialog) }
        .show()
}

/** Shows a message with a single OK button. */
@JvmOverloads
fun Activity.showMessageDialog(title: String, message: String, onOk: ((DialogInterface, Int) -> Unit)? = null) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { dialog, which -> onOk?.invoke(dialog, which) }
        .show()
}

/** Asks whether to call; callAction runs only when the user confirms. */
fun showCallDialog(activity: Activity, callAction: () -> Unit) {
    AlertDialog.Builder(activity)
        .setIcon(android.R.drawable.ic_menu_call)
        .setTitle(activity.title)
        .setMessage(R.string.are_you_sure_to_call)
        .setPositiveButton(android.R.string.ok) { _, _ -> callAction() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

// endregion

// region Lists and choosers

/** Picks a time of day and passes it as "HH:mm". */
fun showTimeChooser(activity: Activity, title: String, onTimeChosen: (String) -> Unit) {
    val now = Calendar.getInstance()
    TimePickerDialog(
        activity,
        { _, hour, minute -> onTimeChosen(String.format("%02d:%02d", hour, minute)) },
        now.get(Calendar.HOUR_OF_DAY),
        now.get(Calendar.MINUTE),
        true
    ).apply { setTitle(title) }.show()
}

/**
 * Picks week days, Monday to Sunday: one day when singleChoice, otherwise several. The names of
 * the chosen days are passed joined by spaces, or "" when none is chosen.
 */
fun showWeekDaysChooser(activity: Activity, singleChoice: Boolean, onChosen: (String) -> Unit) {
    val days = Array(7) { WeekdayKt.getWeekdayName(it) }
    val checked = BooleanArray(7)
    val builder = AlertDialog.Builder(activity)
    if (singleChoice) {
        builder.setSingleChoiceItems(days, -1) { dialog, which ->
            onChosen(days[which])
            dialog.dismiss()
        }
    } else {
        builder.setMultiChoiceItems(days, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onChosen(days.filterIndexed { index, _ -> checked[index] }.joinToString(" "))
            }
    }
    builder.show()
}

/** Picks one of the given values (numbers of weeks, doses) and passes it on. */
fun showNumberWeekChooser(activity: Activity, title: String, values: Array<String>, onChosen: (String) -> Unit) {
    AlertDialog.Builder(activity)
        .setTitle(title)
        .setItems(values) { _, which -> onChosen(values[which]) }
        .show()
}

/** Picks a date, starting from today, and passes it as a Calendar. */
fun showDatePicker(activity: Activity, onDatePicked: (Calendar) -> Unit) {
    val now = Calendar.getInstance()
    DatePickerDialog(
        activity,
        { _, year, month, day ->
            val picked = Calendar.getInstance()
            picked.set(year, month, day)
            onDatePicked(picked)
        },
        now.get(Calendar.YEAR),
        now.get(Calendar.MONTH),
        now.get(Calendar.DAY_OF_MONTH)
    ).show()
}

/**
 * Shows the caller's selectable items under title, like showExDiffChooser; onClosed may be null.
 * The Java callers pass Kotlin's default-argument bits: 4 leaves onClosed out.
 */
fun showSelectionDialog(
    activity: Activity,
    adapter: GroupAdapter<GroupieViewHolder>,
    title: String,
    onClosed: (() -> Unit)?,
    defaults: Int,
    marker: Any?,
) {
    val closed = if (defaults and 4 != 0) null else onClosed
    activity.showExDiffChooser(adapter, title) { closed?.invoke() }
}

// endregion

// region Spinners

/**
 * Fills the spinner with items, the first being the prompt: spinner.SpinnerAdapter greys it in the
 * drop-down and lets no one pick it, spinner.SpinnerItemSelectedListener reports only the other
 * items to onSelected and, when showColoredFirstItem, colours the chosen one in colorRes. The rows
 * are layoutRes (0: the platform's), the drop-down the platform's.
 */
private fun Spinner.fillWithPrompt(
    items: List<String>,
    showColoredFirstItem: Boolean,
    colorRes: Int,
    layoutRes: Int,
    onSelected: ((String) -> Unit)?,
) {
    val rowLayout = if (layoutRes == 0) android.R.layout.simple_spinner_item else layoutRes
    val spinnerAdapter = SpinnerAdapter(context, rowLayout, items.toMutableList())
    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    adapter = spinnerAdapter
    onItemSelectedListener = SpinnerItemSelectedListener(showColoredFirstItem, colorRes) { onSelected?.invoke(it) }
}

/** Fills the spinner as fillWithPrompt does, the chosen item in colorRes when showColoredFirstItem. */
fun Activity.setSpinnerItems(
    spinner: Spinner,
    items: List<String>,
    showColoredFirstItem: Boolean = false,
    colorRes: Int = 0,
    layoutRes: Int = 0,
    onSelected: ((String) -> Unit)? = null,
) {
    spinner.fillWithPrompt(items, showColoredFirstItem, colorRes, layoutRes, onSelected)
}

/**
 * Fills the spinner as fillWithPrompt does, in the rows layoutRes. The Java callers pass Kotlin's
 * default-argument bits in defaults: 8 the row layout, 16 the colour, 32 the listener.
 */
fun setupSpinner(
    activity: Activity,
    spinner: Spinner,
    items: List<String>,
    showColoredFirstItem: Boolean,
    layoutRes: Int,
    colorRes: Int,
    onSelected: ((String) -> Unit)?,
    defaults: Int,
    marker: Any?,
) {
    spinner.fillWithPrompt(
        items,
        showColoredFirstItem,
        if (defaults and 16 != 0) 0 else colorRes,
        if (defaults and 8 != 0) 0 else layoutRes,
        if (defaults and 32 != 0) null else onSelected,
    )
}

// endregion

// region Intents

/** Offers the text to other apps, under the given chooser title. */
fun Activity.shareText(title: String, text: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_SUBJECT, title)
    intent.putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, title))
}

/** Opens a document or page by its URL in the app that handles it. */
fun Activity.openDocument(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Lets the user pick a document of the given MIME types; the result comes back to
 * onActivityResult with requestCode (1000 for files, the code the chat reads as a file).
 */
@JvmOverloads
fun Activity.pickDocuments(mimeTypes: List<String>, requestCode: Int = 1000) {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    intent.type = "*/*"
    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
    startActivityForResult(intent, requestCode)
}

/** Hides the soft keyboard of the focused view. */
fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}

// endregion
