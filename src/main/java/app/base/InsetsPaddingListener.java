/*
 * Pads a view so its content clears the system bars and display cutout at the top, keeps its left
 * and right padding, and sets a fixed bottom padding. It then passes on the insets with the
 * combined system bar and cutout value replaced.
 */
package app.base;

import androidx.core.graphics.Insets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import app.util2.InsetsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 把边衬区的顶部值设为视图的上内边距，下内边距固定为 paddingBottom，并返回调整后的边衬区
 *
 * @param paddingBottom 底部边距
 */
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {

    private final int paddingBottom;

    public InsetsPaddingListener(int paddingBottom, int mask, DefaultConstructorMarker defaultConstructor) {
        // When bit 0 of mask is set, the given paddingBottom is ignored and 0 is used: (16, 1,
        // null) gives 0, while (16, 0, null) gives 16.
        this((mask & 0x01) != 0 ? 0 : paddingBottom);
    }

    public InsetsPaddingListener(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
        int mask = WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout();

        Insets map = null;
        // If reading the insets throws, map stays null, so the view's padding is left alone and
        // the insets are returned unchanged.
        try {
            map = insets.getInsets(mask);
        } catch (Exception ignored) {
        }

        if (map != null) {
            int topPadding = map.top;
            int end = paddingBottom;

            v.setPadding(v.getPaddingLeft(), topPadding, v.getPaddingRight(), end);

            WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(insets);
            // Views further down receive copyWithDefaults' copy for this same mask, not the raw
            // system bar and cutout insets.
            builder.setInsets(mask, InsetsKt.copyWithDefaults(map, null, 0, null, 0, 5, null));
            insets = builder.build();
        }
        return insets;
    }
}
