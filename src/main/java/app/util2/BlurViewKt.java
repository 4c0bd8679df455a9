package app.util2;

import ag.Intrinsics;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import eightbitlab.com.blurview.BlurView;
import app.blur.e_2;

public final class BlurViewKt {
    /**
     * The drawable skips the Intrinsics.e check that the other three arguments get.
     */
    public static final void applyBlur(BlurView blurView, Context context, ViewGroup viewGroup, Drawable drawable) {
        Intrinsics.e(blurView, "<this>");
        Intrinsics.e(context, "context");
        Intrinsics.e(viewGroup, "viewGroup");
        blurView.b(viewGroup).b(drawable).g(new e_2(context)).f(25.0f).c(false);
    }
}
