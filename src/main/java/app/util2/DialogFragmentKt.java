/*
 * Shows a DialogFragment and then switches its window to immersive mode with the navigation bar
 * hidden. The dialog only exists once the show transaction has run, so pending transactions are
 * executed right away, before the window is touched.
 */
package app.util2;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

public final class DialogFragmentKt {
    public static final void showFullScreenDialog(androidx.fragment.app.DialogFragment $this$showFullScreenDialog, androidx.appcompat.app.AppCompatActivity activity, String tag) {
        Window dialogWindow;
        View decorView;
        Window window;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$showFullScreenDialog, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tag, "tag");
        $this$showFullScreenDialog.show(activity.getSupportFragmentManager(), tag);
        androidx.fragment.app.FragmentManager fragmentManager = $this$showFullScreenDialog.getFragmentManager();
        if (fragmentManager != null) {
            // show only commits a transaction; running it now creates the dialog so that getDialog
            // below can return it on this same call.
            fragmentManager.executePendingTransactions();
        }
        Dialog dialog = $this$showFullScreenDialog.getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            decorView = window.getDecorView();
        } else {
            decorView = null;
        }
        // If the dialog or its window is missing, both window steps are skipped and only the show
        // has taken effect.
        if (decorView != null) {
            // Sticky immersive mode with the navigation bar hidden
            decorView.setSystemUiVisibility(4098);
        }
        Dialog dialog2 = $this$showFullScreenDialog.getDialog();
        if (dialog2 != null && (dialogWindow = dialog2.getWindow()) != null) {
            // Make the dialog window focusable again
            dialogWindow.clearFlags(8);
        }
    }
}
