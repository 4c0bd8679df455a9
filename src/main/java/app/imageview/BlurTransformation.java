/*
 * Glide transformation that turns a source bitmap into a small, lightened, blurred image.
 * transform takes a pool bitmap a fifth of the source's size, and drawScaledOverlay draws the
 * source into it at that scale and washes it with translucent white. blurBitmap then runs
 * RenderScript's intrinsic blur over the result in place. RenderScript errors are logged and the
 * unblurred bitmap is used instead. drawScaledOverlay is synchronized, so calls on one instance
 * run one at a time.
 */
package app.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import kotlin.text.Charsets;

import logging.Logger2;

public final class BlurTransformation extends BitmapTransformation {
    /**
     * Needed only to create the RenderScript context in blurBitmap, to which transform passes it
     * through drawScaledOverlay.
     */
    private final Context context;

    public BlurTransformation(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // A fixed string means every instance writes the same bytes, so Glide's disk cache keys do
        // not differ between BlurTransformation instances.
        String string = "blur transformation";
        byte[] bytes = string.getBytes(Charsets.UTF_8);
        messageDigest.update(bytes);
    }

    @Override

    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Each side is a fifth of the source, truncated: a 1000x600 source gives a 200x120 target
        // bitmap.
        float scaleRatio = 0.2f;
        int scaledWidth = (int) (toTransform.getWidth()  * scaleRatio);
        int scaledHeight = (int) (toTransform.getHeight() * scaleRatio);
        Bitmap bitmap = pool.get( scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888 );
        // The overlay is white at alpha 90 of 255, which lightens the image before it is blurred.
        // obtain returns null only for a null bitmap, which is the case the null check handles.
        BitmapResource result = BitmapResource.obtain(drawScaledOverlay( context, toTransform, bitmap, Color.argb(  90, 255, 255, 255) ), pool);
        return result != null ? result.get() : null;
    }

    // Draws the source downscaled into the target bitmap, tints it with the given color and blurs it.
    public final  synchronized Bitmap drawScaledOverlay(Context ctx, Bitmap video, Bitmap bitmap, int color)  {
        if (video == null) {
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        // Must equal scaleRatio in transform so that the scaled source, drawn at the origin,
        // exactly fills the pool bitmap.
        float s = 0.2f;
        canvas.scale(s, s);
        Paint paint = new Paint();
        // 2 is Paint.FILTER_BITMAP_FLAG, so the downscale is filtered rather than
        // nearest-neighbour sampled.
        paint.setFlags(2);
        canvas.drawBitmap(video, 0.0F, 0.0F, paint);
        canvas.drawColor(color);
        // The tint is drawn before the blur so it is blurred along with the image. If RenderScript
        // fails, the tinted but unblurred bitmap is returned.
        try {
            bitmap = blurBitmap(ctx, bitmap);
        } catch (RSRuntimeException exception) {
            Logger2.log(exception);
        }
        return bitmap;
    }

    /**
     * Blurs bitmap in place and returns the same reference. Any exception is logged, and the
     * bitmap is returned unblurred.
     */
    private final   Bitmap blurBitmap(Context context, Bitmap bitmap)  {
        RenderScript renderScript = null;
        Allocation allocIn = null;
        Allocation allocOut = null;
        ScriptIntrinsicBlur scriptIntrinsicBlur = null;
        try {
            RenderScript rs = RenderScript.create(context);
            renderScript = rs;

            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            // Usage 1 is Allocation.USAGE_SCRIPT. The output allocation reuses the input's type,
            // so both match the bitmap's size and pixel format.
            allocIn = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            allocOut = Allocation.createTyped(renderScript, allocIn. getType());
            // U8_4 is four unsigned bytes per pixel, matching the ARGB_8888 bitmaps that transform
            // supplies. Radius 25 is the largest that ScriptIntrinsicBlur accepts.
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            scriptIntrinsicBlur.setInput(allocIn);
            scriptIntrinsicBlur.setRadius(25f);
            scriptIntrinsicBlur.forEach(allocOut);
            allocOut.copyTo(bitmap);
        } catch (Exception exception) {
            Logger2.log(exception);
        } finally {
            if (renderScript  != null) {
                renderScript.destroy();
            }
            if (allocIn !=null) {
                allocIn.destroy();
            }
            if (allocOut  != null) {
                allocOut.destroy();
            }
            if (scriptIntrinsicBlur  != null) {
                scriptIntrinsicBlur.destroy();
            }
        }
        return bitmap;
    }
}
