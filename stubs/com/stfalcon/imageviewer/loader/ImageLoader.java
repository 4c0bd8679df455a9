/*
 * Stand-in for StfalconImageViewer 1.0 (com.stfalcon.imageviewer.loader.ImageLoader): loads one
 * image of the viewer into its ImageView.
 */
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
