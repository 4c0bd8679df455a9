/*
 * Copies androidx Insets and replaces only the sides passed as non-null, keeping the rest.
 * copyWithDefaults first clears each side whose mask bit is set (1 left, 2 top, 4 right, 8
 * bottom); for example, mask 5 keeps the original left and right.
 */
package app.util2;

import androidx.core.graphics.Insets;

import kotlin.jvm.internal.Intrinsics;

public final class InsetsKt {
    public static Insets copyWithDefaults(Insets insets, Integer left, Integer top, Integer right, Integer bottom, int mask, Object marker) {
        if ((mask & 1) != 0) {
            left = null;
        }
        if ((mask & 2) != 0) {
            top = null;
        }
        if ((mask & 4) != 0) {
            right = null;
        }
        if ((mask & 8) != 0) {
            bottom = null;
        }
        return copy(insets, left, top, right, bottom);
    }

    public static final Insets copy(Insets insets, Integer left, Integer top, Integer right, Integer bottom) {
        Intrinsics.checkNotNullParameter(insets, "<this>");
        // Insets.of creates a new object, and the receiver is left unchanged.
        Insets copied = Insets.of(left != null ? left.intValue() : insets.left, top != null ? top.intValue() : insets.top, right != null ? right.intValue() : insets.right, bottom != null ? bottom.intValue() : insets.bottom);
        Intrinsics.checkNotNullExpressionValue(copied, "of(\n            left ?: \u2026 ?: this.bottom\n        )");
        return copied;
    }
}
