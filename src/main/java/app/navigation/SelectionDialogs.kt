package app.navigation

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listitems.ListItemConvertible
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

// region Selection dialogs

/** A vertical list showing the adapter's items, for the dialogs below. */
private fun Activity.listView(adapter: GroupAdapter<GroupieViewHolder>): RecyclerView {
    val recyclerView = RecyclerView(this)
    recyclerView.layoutManager = LinearLayoutManager(this)
    recyclerView.adapter = adapter
    return recyclerView
}

/** Lists phones, e-mails or sites; a tap closes the dialog and passes the entry's text to onClick. */
fun Activity.showListDialog(title: String, list: List<ListItemConvertible>, onClick: (String) -> Unit) {
    val adapter = GroupAdapter<GroupieViewHolder>()
    val dialog = AlertDialog.Builder(this)
        .setTitle(title)
        .setView(listView(adapter))
        .create()
    adapter.addAll(list.map { entry ->
        entry.convertToListItem(false) {
            dialog.dismiss()
            onClick(it)
        }
    })
    dialog.show()
}

/**
 * Shows the caller's selectable items (difficulty, intensity, city …) in a dialog; the items keep
 * their own checked state, and onClosed runs when the dialog is closed.
 */
fun Activity.showExDiffChooser(adapter: GroupAdapter<GroupieViewHolder>, title: String, onClosed: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setView(listView(adapter))
        .setPositiveButton(android.R.string.ok, null)
        .setOnDismissListener { onClosed() }
        .show()
}

// endregion
