/*
 * Stand-in for sticky-headers-recyclerview's com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator
 * (see util.OrientationProvider for why): the margins of a view as a Rect.
 */
package com.timehop.stickyheadersrecyclerview.calculation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class DimensionCalculator {

    /** The view's layout margins; a view without margin layout params has none. */
    public Rect getMargins(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams;
            return new Rect(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        return new Rect();
    }
}
