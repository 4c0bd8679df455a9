/*
 * Stand-in for StfalconImageViewer 1.0 (com.stfalcon.imageviewer.listeners.OnImageChangeListener):
 * hears the position of the image the viewer turns to.
 */
package com.stfalcon.imageviewer.listeners;

public interface OnImageChangeListener {
    void onImageChange(int position);
}
