package paging;

import ag.Intrinsics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import if_.f_2;

import jf.a_2;

import of.Unit;

import zf.Function1;

/**
 * Calls onLoadMore with totalItemCount whenever totalItemCount minus lastVisiblePosition drops
 * below half of visibleThreshold.
 */
public final class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int lastVisiblePosition;
    private int totalItemCount;
    private final LinearLayoutManager layoutManager;
    private final f_2<a_2> adapter;
    private final int visibleThreshold;
    private Function1<? super Integer, Unit> onLoadMore;

    public EndlessScrollListener(LinearLayoutManager layoutManager, f_2<a_2> adapter, int visibleThreshold, Function1<? super Integer, Unit> loadData) {
        Intrinsics.e(layoutManager, "layoutManager");
        Intrinsics.e(adapter, "adapter");
        Intrinsics.e(loadData, "loadData");
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        this.visibleThreshold = visibleThreshold;
        this.onLoadMore = loadData;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.e(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        totalItemCount = adapter.c();
        lastVisiblePosition = layoutManager.a2();

        // Request more data once the list gets close to its end.
        if (totalItemCount - lastVisiblePosition < visibleThreshold / 2) {
            // This runs on every scroll callback while the gap stays small, so the callback can
            // get the same count more than once.
            onLoadMore.invoke(totalItemCount);
        }
    }
}
