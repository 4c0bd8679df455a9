/*
 * Two small extension helpers: one compares two integer progressions by bounds and element count,
 * the other inflates a layout using a ViewGroup as the parent.
 */
package app.chat4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.ranges.IntProgression;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class ViewUtilsKt {
    /**
     * True only when all three comparisons hold: range.getFirst() is not below outer.getFirst(), range.getLast() is
     * not above outer.getLast(), and CollectionsKt.count(range) is not above CollectionsKt.count(outer).
     */
    public static final boolean isRangeWithin(IntProgression outer, IntProgression range) {
        Intrinsics.checkNotNullParameter(outer, "<this>");
        Intrinsics.checkNotNullParameter(range, "range");
        // Worked case: outer = 0..10 step 5 has 3 elements, and range 1..9 has 9. The bounds pass,
        // but 9 > 3, so the result is false.
        return range.getFirst() >= outer.getFirst() && range.getLast() <= outer.getLast() && CollectionsKt.count(range) <= CollectionsKt.count(outer);
    }

    public static final View inflate2(ViewGroup viewGroup, int layoutRes, boolean attachToRoot) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        // With attachToRoot true, LayoutInflater returns the root ViewGroup rather than the new
        // view.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(la\u2026tRes, this, attachToRoot)");
        return view;
    }
}
