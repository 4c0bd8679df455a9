/*
 * Stand-in for sticky-headers-recyclerview's com.timehop.stickyheadersrecyclerview.caching.HeaderProvider
 * (see util.OrientationProvider for why): gives the header view for an item position.
 */
package com.timehop.stickyheadersrecyclerview.caching;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface HeaderProvider {
    View getHeader(RecyclerView parent, int position);
}
