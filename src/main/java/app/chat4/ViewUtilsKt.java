package app.chat4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eg.h_2;

import kotlin.jvm.internal.Intrinsics;

import pf.o_2;

public final class ViewUtilsKt {
    /**
     * True only when all three comparisons hold: range.d() is not below outer.d(), range.e() is
     * not above outer.e(), and o_2.G(range) is not above o_2.G(outer).
     */
    public static final boolean isRangeWithin(h_2 outer, h_2 range) {
        Intrinsics.checkNotNullParameter(outer, "<this>");
        Intrinsics.checkNotNullParameter(range, "range");
        return range.d() >= outer.d() && range.e() <= outer.e() && o_2.G(range) <= o_2.G(outer);
    }

    /**
     * With attachToRoot true, inflate returns viewGroup itself rather than the new layout's root.
     * With false, viewGroup only supplies the layout params.
     */
    public static final View inflate2(ViewGroup viewGroup, int layoutRes, boolean attachToRoot) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(la\u2026tRes, this, attachToRoot)");
        return view;
    }
}
