/*
 * Callback that TopImageViewer invokes when its close button is tapped.
 */
package app.imageview;

public interface DismissListener {
     void onDismiss();
}
