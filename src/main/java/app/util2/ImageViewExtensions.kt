package app.util2

import android.widget.ImageView

/**
 * Kotlin forms of the ImageLoader helpers that take an image path as given.
 */
fun ImageView.clear() = ImageLoader.clearImage(this)

/**
 * Loads the image as given (a local path or a full URL); onSuccess runs once it is shown.
 */
fun ImageView.loadImage(image: String?, onSuccess: () -> Unit = {}) =
    ImageLoader.loadImageWithCallbacks(this, image ?: "", onSuccess, {}, 0)
