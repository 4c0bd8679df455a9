/*
 * Stand-in for sticky-headers-recyclerview's com.timehop.stickyheadersrecyclerview.util.OrientationProvider
 * (0.4.3 on Maven Central is built against the old support RecyclerView, which nothing here serves):
 * tells the sticky-header code the list's orientation and whether it is laid out in reverse.
 */
package com.timehop.stickyheadersrecyclerview.util;

import androidx.recyclerview.widget.RecyclerView;

public interface OrientationProvider {
    int getOrientation(RecyclerView recyclerView);

    boolean isReverseLayout(RecyclerView recyclerView);
}
