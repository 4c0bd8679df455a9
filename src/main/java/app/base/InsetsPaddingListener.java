package app.base;

import a0.b_2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.g0_2;
import androidx.core.view.r_2;

import app.util2.InsetsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 把边衬区的顶部值设为视图的上内边距，下内边距固定为 paddingBottom，并返回调整后的边衬区
 *
 * @param paddingBottom 底部边距
 */
public final class InsetsPaddingListener implements r_2 {

    private final int paddingBottom;

    public InsetsPaddingListener(int paddingBottom, int mask, DefaultConstructorMarker defaultConstructor) {
        // When bit 0 of mask is set, paddingBottom is ignored and 0 is used.
        this((mask & 0x01) != 0 ? 0 : paddingBottom);
    }

    public InsetsPaddingListener(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    @NonNull
    @Override
    public g0_2 a(@NonNull View v, @NonNull g0_2 insets) {
        int mask = g0_2.m_2.c() | g0_2.m_2.a();

        b_2 map = null;
        try {
            // If f throws, map stays null and the insets come back untouched, with the view's
            // padding unchanged.
            map = insets.f(mask);
        } catch (Exception ignored) {
        }

        if (map != null) {
            int topPadding = map.b;
            int end = paddingBottom;

            // Top padding follows the inset, while left and right keep their current values.
            v.setPadding(v.getPaddingLeft(), topPadding, v.getPaddingRight(), end);

            g0_2.b_2 builder = new g0_2.b_2(insets);
            builder.b(mask, InsetsKt.copy(map, null, 0, null, 0, 5, null));
            insets = builder.a();
        }
        return insets;
    }
}
