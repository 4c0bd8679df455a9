package app.util2

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows dialog fragments on an activity's own fragment manager.
 */
object DialogUtils {

    /** Shows dialog under tag on activity's supportFragmentManager. */
    fun show(dialog: DialogFragment, activity: FragmentActivity, tag: String) {
        dialog.show(activity.supportFragmentManager, tag)
    }
}
