/*
 * Stand-in for sticky-headers-recyclerview's LinearLayoutOrientationProvider (see OrientationProvider):
 * reads the orientation and the reverse flag of the list's LinearLayoutManager.
 */
package com.timehop.stickyheadersrecyclerview.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutOrientationProvider implements OrientationProvider {

    @Override
    public int getOrientation(RecyclerView recyclerView) {
        return linearLayoutManager(recyclerView).getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView recyclerView) {
        return linearLayoutManager(recyclerView).getReverseLayout();
    }

    private static LinearLayoutManager linearLayoutManager(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) layoutManager;
        }
        throw new IllegalStateException("StickyHeaderDecoration can only be used with a LinearLayoutManager.");
    }
}
