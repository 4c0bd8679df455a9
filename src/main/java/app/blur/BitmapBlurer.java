/*
 * Contract for blurring a bitmap at a radius, with releasable resources.
 */
package app.blur;

import android.graphics.Bitmap;

public interface BitmapBlurer {

  Bitmap blur(Bitmap bitmap, float radius);

  Bitmap.Config getConfig();

  boolean isOpaque();

  void destroy();
}
