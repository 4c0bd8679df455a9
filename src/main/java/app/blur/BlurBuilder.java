/*
 * Fluent builder for blur settings and the BitmapBlurer to use; each setter returns a builder so
 * calls chain.
 */
package app.blur;

import android.graphics.drawable.Drawable;

public interface BlurBuilder {
  BlurBuilder placeholder(Drawable drawable);

  BlurBuilder setRadius(float radius);

  BlurBuilder setCenterCrop(boolean centerCrop);

  BlurBuilder setCrossFade(boolean enable);

  BlurBuilder setBlurer(BitmapBlurer blurer);
}
