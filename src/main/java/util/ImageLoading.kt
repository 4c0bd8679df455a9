package util

import android.widget.ImageView
import app.util2.ImageLoader

/**
 * Loads a media image into the view (the path is prefixed with the media host).
 */
fun load(view: ImageView, url: String) = ImageLoader.loadImage(view, url)
