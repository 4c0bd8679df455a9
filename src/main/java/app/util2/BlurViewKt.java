/*
 * Attaches a RenderScript blur to a BlurView so that it draws a blurred copy of the given view
 * group's content at a fixed radius.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

public final class BlurViewKt {
    public static final void applyBlur(BlurView blurView, Context context, ViewGroup viewGroup, Drawable drawable) {
        Intrinsics.checkNotNullParameter(blurView, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // The drawable may be null, since only the other three arguments are checked. Passing
        // false for the fixed transformation matrix means the view's position is not treated as
        // constant between frames.
        blurView.setupWith(viewGroup).setFrameClearDrawable(drawable).setBlurAlgorithm(new RenderScriptBlur(context)).setBlurRadius(25.0f).setHasFixedTransformationMatrix(false);
    }
}
