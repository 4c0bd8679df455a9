/*
 * Blurs bitmaps in place with the RenderScript intrinsic blur. It keeps one output allocation that
 * is reused while successive bitmaps share a size. The context and script live as long as the
 * instance, and destroy releases them with the cached allocation.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class RenderScriptBlurer implements BitmapBlurer {

  private final RenderScript renderScript;
  private final ScriptIntrinsicBlur blurScript;
  private Allocation outputAllocation;

  /**
   * Starts at -1 so no real bitmap matches, which makes the first blur create outputAllocation.
   */
  private int cachedWidth = -1;
  private int cachedHeight = -1;

  public RenderScriptBlurer(Context context) {
    renderScript = RenderScript.create(context);
    blurScript = ScriptIntrinsicBlur.create(renderScript,
        Element.U8_4(renderScript));
  }

  @Override
  public Bitmap.Config getConfig() {
    return Bitmap.Config.ARGB_8888;
  }

  @Override
  public boolean isOpaque() {
    return true;
  }

  private boolean sizeMatches(Bitmap bitmap) {
    return bitmap.getHeight() == cachedHeight
        && bitmap.getWidth() == cachedWidth;
  }

  @Override
  public final Bitmap blur(Bitmap toBlur, float radius) {
    Allocation rsInput = Allocation.createFromBitmap(renderScript, toBlur);
    // Example: two 100x100 bitmaps in a row reuse one allocation; a following 200x100 bitmap
    // destroys it and builds one typed like the new input.
    if (!sizeMatches(toBlur)) {
      if (outputAllocation != null) {
        outputAllocation.destroy();
      }
      outputAllocation = Allocation.createTyped(renderScript, rsInput.getType());
      cachedWidth = toBlur.getWidth();
      cachedHeight = toBlur.getHeight();
    }
    blurScript.setRadius(radius);
    blurScript.setInput(rsInput);
    blurScript.forEach(outputAllocation);
    // The result is copied back over the source, so the caller's bitmap is changed and returned
    // rather than a new one.
    outputAllocation.copyTo(toBlur);

    // The input allocation is made per call, so it is released here; only the output is cached.
    rsInput.destroy();

    return toBlur;
  }

  @Override
  public final void destroy() {
    blurScript.destroy();
    renderScript.destroy();
    if (outputAllocation != null) {
      outputAllocation.destroy();
    }
  }
}
