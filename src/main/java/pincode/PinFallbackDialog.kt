/*
 * Builds a two-button AlertDialog and forwards the answer to the host activity through whichever
 * of ChoiceListener and DismissListener it implements. An activity that implements neither hears
 * nothing. show adds the dialog under a fixed tag.
 */
package pincode

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jalvelix.mobile.R

/**
 * Asks whether to sign in by fingerprint from now on. The host activity gets the answer: "yes"
 * through ChoiceListener, "no" or a cancelled dialog through DismissListener.
 */
class PinFallbackDialog : DialogFragment() {

    interface ChoiceListener {
        fun onPositiveChoice()
    }

    interface DismissListener {
        fun onNegativeChoice()
    }

    /**
     * The activity is looked up at click time, so the listener is the activity hosting the dialog
     * at that moment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.enter_to_app)
            .setMessage("Использовать отпечаток пальца для входа в приложение?")
            .setPositiveButton("Да") { _, _ -> (activity as? ChoiceListener)?.onPositiveChoice() }
            .setNegativeButton("Нет") { _, _ -> (activity as? DismissListener)?.onNegativeChoice() }
            .create()

    /**
     * Back or an outside tap cancels and counts as no. The negative button dismisses without
     * cancelling, so one answer reaches DismissListener either way.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (activity as? DismissListener)?.onNegativeChoice()
    }

    companion object {
        private const val TAG = "PinFallbackDialog"

        fun show(fragmentManager: FragmentManager) {
            PinFallbackDialog().show(fragmentManager, TAG)
        }
    }
}
