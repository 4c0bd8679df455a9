/*
 * Stand-in for BlurView 1.6 (eightbitlab.com.blurview.BlurView): a plain FrameLayout that fills
 * itself with its overlay colour (attribute blurOverlayColor) under its children. Nothing is
 * captured or blurred.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.blur.BlurAttrs;

public class BlurView extends FrameLayout {
    private final int overlayColor;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, BlurAttrs.STYLEABLE_ATTRS);
        overlayColor = a.getColor(BlurAttrs.STYLEABLE_ATTR_INDEX, Color.TRANSPARENT);
        a.recycle();
        setWillNotDraw(false);
    }

    /**
     * The root whose content would be blurred; the stand-in only returns the settings chain.
     */
    public BlurViewFacade setupWith(ViewGroup rootView) {
        return new BlurViewFacade();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(overlayColor);
    }

    /**
     * The settings chain that setupWith returns. Each setting is accepted and has no effect,
     * because nothing is blurred.
     */
    public static final class BlurViewFacade {
        BlurViewFacade() {
        }

        public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
            return this;
        }

        public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) {
            return this;
        }

        public BlurViewFacade setBlurRadius(float radius) {
            return this;
        }

        public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
            return this;
        }
    }
}
