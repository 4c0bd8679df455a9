/*
 * A Canvas subclass that draws into the bitmap given at construction.
 */
package app.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BlurCanvas extends Canvas {

  public BlurCanvas(Bitmap bitmap) {
    super(bitmap);
  }
}
